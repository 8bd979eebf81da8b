/*
 * Models the alert topics declared in the app config and indexes them by internalName for lookup.
 */
package com.alravik.android.news.features.base.utils

import android.content.Context
import com.alravik.android.news.features.configuration.ApplicationConfiguration

data class LocalBehavior(val hour: Int, val text: String)

data class AlertTag(
    val internalName: String,
    val prefKey: String,
    val isOnByDefault: Boolean,
    private val subscriptionRequired: Boolean,
    val localBehavior: LocalBehavior?,
) {
    fun requiresSubscription() = subscriptionRequired
}

object AlertTagsManager {
    /**
     * If two alerts share an internal name, the later one in the config wins.
     */
    fun getAllAlertTags(appConfig: ApplicationConfiguration) = appConfig.alerts.associateBy { it.internalName }

    /**
     * Loads the config first if it is not cached yet.
     */
    fun getAllAlertTags(context: Context) = getAllAlertTags(ApplicationConfiguration.getAppConfig(context))
}
