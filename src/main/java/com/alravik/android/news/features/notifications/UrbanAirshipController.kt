/*
 * Once Airship is ready, passes its privacy manager, push manager and channel, together with the
 * injected context and the app config, to initNotificationPreferences.
 */
package com.alravik.android.news.features.notifications

import android.content.Context
import com.alravik.android.news.features.configuration.ApplicationConfiguration
import com.urbanairship.UAirship
import javax.inject.Inject

class UrbanAirshipController @Inject constructor(private val context: Context) {
    fun urbanAirshipInitialization(airship: UAirship) {
        initNotificationPreferences(
            context,
            ApplicationConfiguration.getAppConfig(context),
            airship.privacyManager,
            airship.pushManager,
            airship.channel,
        )
    }
}
