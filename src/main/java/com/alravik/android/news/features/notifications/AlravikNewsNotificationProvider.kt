/*
 * Takes over Airship's notification building so the app's own NotificationView shows each push,
 * and Airship itself posts nothing. onCreateNotificationArguments fixes the channel and keys every
 * notification by the message's tag. onCreateNotification gathers the user's enabled alert topics
 * and the remote app configuration into UAPayload.Configs. OptionsBuilder then turns the message
 * plus those configs into DisplayOptions and hands them to a display callback. For followed-topic
 * pushes, CurrentTopicNotification state is restored before building and saved afterwards, so the
 * order of these calls matters.
 */
package com.alravik.android.news.features.notifications

import android.app.Notification
import android.content.Context
import android.util.Log
import com.alravik.android.content.utils.prefs.PreferencesSynchKeeper
import com.alravik.android.news.features.base.utils.AlertTagsManager
import com.alravik.android.news.features.configuration.ApiEnvironmentManager
import com.alravik.android.news.features.configuration.ApplicationConfiguration
import com.alravik.android.news.features.local_storage.PreferencesManager
import com.alravik.android.news.features.notifications.AlravikNewsUAAutoPilot.Companion.CHANNEL_ID
import com.alravik.android.subscriptions.SubscriptionManager
import com.urbanairship.AirshipConfigOptions
import com.urbanairship.UAirship
import com.urbanairship.push.PushMessage
import com.urbanairship.push.notifications.AirshipNotificationProvider
import com.urbanairship.push.notifications.NotificationArguments
import com.urbanairship.push.notifications.NotificationResult

class AlravikNewsNotificationProvider(
    context: Context,
    airshipConfigOptions: AirshipConfigOptions,
) : AirshipNotificationProvider(context, airshipConfigOptions) {

    override fun onCreateNotificationArguments(
        context: Context,
        message: PushMessage,
    ): NotificationArguments {
        // Every message gets numeric id 0 under its notificationTag, so pushes that share a tag
        // replace one another instead of stacking.
        return NotificationArguments
            .newBuilder(message)
            .setNotificationChannelId(CHANNEL_ID)
            .setNotificationId(message.notificationTag, 0)
            .build()
    }

    override fun onCreateNotification(context: Context, arguments: NotificationArguments): NotificationResult {
        Log.d("Airship", "onCreateNotification: ${arguments.message}")

        val appContext = UAirship.getApplicationContext()
        val config = ApplicationConfiguration.getAppConfig(appContext)
        val allAlertTags = AlertTagsManager.getAllAlertTags(context)
        // Collects the internal names of alert tags whose synced boolean preference is on. For
        // example, tag A switched on and tag B switched off yields a list holding only
        // A.internalName.
        val followedTopics = ArrayList<String>()

        for (alert in allAlertTags.values) {
            if (PreferencesSynchKeeper.getBooleanPreference(context, alert.prefKey)) {
                followedTopics.add(alert.internalName)
            }
        }

        // The payload built here decides isFollowTopics below. Whether a topic push uses premium
        // or subscriber presentation comes from this config snapshot, read fresh for every push.
        val optionsBuilder = OptionsBuilder(
            arguments.message,
            UAPayload.Configs(
                pushMessagesIsProduction = ApiEnvironmentManager.isProduction(appContext),
                followTopicsEnabled = config.isFollowTopicsEnabled,
                fireFlyPaywallEnabled = config.fireFlyConfig.isPremiumPaywallEnabled,
                segmentPriority = config.segmentPriority,
                forSubscribersHatEnabled = config.isForSubscribersHatEnabled,
                apiEnvironment = ApiEnvironmentManager.getApiEnvironment(appContext),
                followedTopics = followedTopics,
            ),
        )

        // Restoring must come before build so the saved topic-notification state is loaded when
        // display runs. The matching save after build persists it again.
        if (optionsBuilder.payload.isFollowTopics) {
            val followedTopicsList = PreferencesManager.getFollowedTopicsList(context)
            CurrentTopicNotification.restore(context, followedTopicsList)
        }

        // The three callbacks are display, inline-reply intent creation and action creation. If
        // any action string contains "enewspaper" and the user has no known subscription access,
        // return@build leaves the display lambda and nothing is shown. Null action strings fail
        // the == true test and are skipped.
        optionsBuilder.build(
            { options: DisplayOptions ->
                arguments.message.actions.values.map { it.string }.forEach { message: String? ->
                    if (message?.contains("enewspaper") == true && !SubscriptionManager.hasKnownAccess(context)) {
                        // ignore show for enewspaper if user does not have access
                        return@build
                    }
                }

                NotificationView.display(appContext, options)
            },
            ::createInlineReplyPendingIntent,
            ::createNotificationAction,
        )

        if (optionsBuilder.payload.isFollowTopics) {
            CurrentTopicNotification.save(appContext)
        }

        // Nothing is posted from the result. What the user sees comes from
        // NotificationView.display above.
        return NotificationResult.cancel()
    }

    /**
     * No work follows posting, which suits this provider since its own result is always a cancel.
     */
    override fun onNotificationCreated(
        context: Context,
        notification: Notification,
        arguments: NotificationArguments,
    ) {
        // Add any additional steps you want to take once the notification has been posted.
    }
}
