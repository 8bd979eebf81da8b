/*
 * For users with Gup access, adds each followed topic as an Airship channel tag; no tags are
 * removed here.
 */
package com.alravik.android.news.features.base.utils

import android.content.Context
import com.alravik.android.news.features.local_storage.PreferencesManager
import com.alravik.android.subscriptions.SubscriptionManager

object SportsPlusGupTopicUtils {
    fun initGupAlertsSync(context: Context) {
        if (SubscriptionManager.hasGupAccess(context)) {
            PreferencesManager.getFollowedTopicsList(context).forEach(AlertsHelper::addUniqueTag)
        }
    }
}
