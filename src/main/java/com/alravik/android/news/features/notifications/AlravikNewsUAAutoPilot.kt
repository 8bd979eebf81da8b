/*
 * Boots Airship for the app and connects it to the locally stored alert preferences. The Autopilot
 * supplies config options from string resources plus a stored production flag. onAirshipReady then
 * pulls dependencies from the Hilt singleton graph, installs the custom notification provider and
 * one shared AirshipListener, and identifies the contact. Finally it hands the instance to
 * UrbanAirshipController. initNotificationPreferences reconciles stored alert prefs with Airship
 * tags, subscription access and quiet time, and needs an already-available PushManager and
 * AirshipChannel. AirshipListener only records the channel id; its other callbacks do nothing.
 */
package com.alravik.android.news.features.notifications

import android.Manifest
import android.content.Context
import android.os.Build
import com.alravik.android.euclid_repository.IPreferencesRepository
import com.alravik.android.news.R
import com.alravik.android.news.features.base.utils.AlertTagsManager
import com.alravik.android.news.features.base.utils.AlertsHelper
import com.alravik.android.news.features.base.utils.SportsPlusGupTopicUtils
import com.alravik.android.news.features.configuration.ApplicationConfiguration
import com.alravik.android.news.features.local_storage.PreferencesManager
import com.alravik.android.subscriptions.SubscriptionManager
import com.alravik.android.utils.PermissionsUtility
import com.urbanairship.AirshipConfigOptions
import com.urbanairship.Autopilot
import com.urbanairship.PrivacyManager
import com.urbanairship.UAirship
import com.urbanairship.automation.InAppAutomation
import com.urbanairship.channel.AirshipChannel
import com.urbanairship.channel.AirshipChannelListener
import com.urbanairship.push.NotificationActionButtonInfo
import com.urbanairship.push.NotificationInfo
import com.urbanairship.push.NotificationListener
import com.urbanairship.push.PushListener
import com.urbanairship.push.PushManager
import com.urbanairship.push.PushMessage
import com.urbanairship.push.PushNotificationStatus
import com.urbanairship.push.PushNotificationStatusListener
import com.urbanairship.push.PushTokenListener
import dagger.hilt.EntryPoint
import dagger.hilt.EntryPoints
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import okhttp3.internal.toHexString
import timber.log.Timber

/**
 * Tag for Timber logging.
 */
private const val LOG_TAG = "UAAutoPilot"

/**
 * Alert reconciliation runs only when POST_NOTIFICATIONS is granted, with TIRAMISU passed as the
 * API level that permission applies from. Tag sync, the campaign tag and quiet-time handling run
 * regardless of the permission.
 */
@JvmSynthetic
internal fun initNotificationPreferences(
    appContext: Context,
    appConfig: ApplicationConfiguration,
    privacyManager: PrivacyManager,
    pushPrefs: PushManager,
    airshipChannel: AirshipChannel,
) {
    if (PermissionsUtility.hasPermission(appContext, Manifest.permission.POST_NOTIFICATIONS, Build.VERSION_CODES.TIRAMISU)) {
        val allAlertTags = AlertTagsManager.getAllAlertTags(appConfig)
        Timber.tag(LOG_TAG).d("allAlertTags: " + allAlertTags.values)
        for (alert in allAlertTags.values) {
            // Seeds a first-time default: an on-by-default alert with no stored pref takes the
            // current notifications-enabled state. This happens only if the alert needs no
            // subscription or the user has access; otherwise the pref stays unset. For example, a
            // free on-by-default alert with no pref and notifications enabled becomes true and its
            // tag is added.
            if (alert.isOnByDefault && !PreferencesManager.containsAlertPref(
                    appContext,
                    alert.prefKey
                )
            ) {
                if (!alert.requiresSubscription() || SubscriptionManager.hasKnownAccess(appContext)) {
                    val enabled = pushPrefs.userNotificationsEnabled
                    PreferencesManager.setAlertPref(appContext, alert.prefKey, enabled)
                    AlertsHelper.toggleTagDirect(
                        appContext,
                        privacyManager,
                        pushPrefs,
                        airshipChannel,
                        alert,
                        enabled,
                        AlertsHelper.determineAlertsEnabled(appContext)
                    )
                }
            } else if (
                alert.requiresSubscription() &&
                !SubscriptionManager.hasKnownAccess(appContext)
            ) {
                // This branch is reached only by alerts that are not on by default or that already
                // have a pref. It forces them off in both prefs and Airship tags when they require
                // a subscription the user lacks.
                PreferencesManager.setAlertPref(appContext, alert.prefKey, false)
                AlertsHelper.toggleTagDirect(
                    appContext,
                    privacyManager,
                    pushPrefs,
                    airshipChannel,
                    alert,
                    false,
                    AlertsHelper.determineAlertsEnabled(appContext)
                )
            }
            // Local behavior is scheduled again on each run for alerts whose pref is on. Alerts
            // switched off are not unscheduled here.
            if (alert.localBehavior != null) {
                val enabled = PreferencesManager.getAlertPref(appContext, alert.prefKey)
                if (enabled) {
                    AlertsHelper.scheduleLocalBehavior(appContext, alert, true)
                }
            }
        }
    }

    // Runs even without notification permission, so channel tags still follow the stored prefs.
    AlertsHelper.synchronizeAlertPrefs(airshipChannel, appContext, appConfig)

    val adjustCampaignId = PreferencesManager.getAdjustCampaignId(appContext)
    AlertsHelper.addUniqueTag(adjustCampaignId)
    // The campaign id becomes a channel tag only when it is non-empty, not already present, and
    // not the literal text "null".
    if (
        !adjustCampaignId.isNullOrEmpty() &&
        !airshipChannel.tags.contains(adjustCampaignId) &&
        adjustCampaignId != "null"
    ) {
        airshipChannel.editTags().addTag(adjustCampaignId).apply()
    }

    SportsPlusGupTopicUtils.initGupAlertsSync(appContext)

    // Mirrors Airship's quiet-time switch into local prefs.
    PreferencesManager.setQuietTimePref(appContext, pushPrefs.isQuietTimeEnabled)

    // The interval is a two-element start/end pair. Each non-null end is stored as epoch
    // milliseconds, and a null end leaves its stored value untouched.
    val quietTimeInterval = pushPrefs.quietTimeInterval
    if (quietTimeInterval != null) {
        if (quietTimeInterval[0] != null) {
            PreferencesManager.setQuietTimeFromPref(appContext, quietTimeInterval[0]!!.time)
        }
        if (quietTimeInterval[1] != null) {
            PreferencesManager.setQuietTimeToPref(appContext, quietTimeInterval[1]!!.time)
        }
    }

    // Reads the interval back from prefs, passing in Airship's value, and applies it to Airship
    // only when both ends exist. A half-set pair therefore never reaches setQuietTimeInterval.
    val quietTimeIntervalFromPref =
        PreferencesManager.getQuietTimeInterval(appContext, quietTimeInterval)
    if (quietTimeIntervalFromPref[0] != null && quietTimeIntervalFromPref[1] != null) {
        pushPrefs.setQuietTimeInterval(quietTimeIntervalFromPref[0]!!, quietTimeIntervalFromPref[1]!!)
    }
}

/**
 * Airship Autopilot - Handles the initialization of Airship.
 */
class AlravikNewsUAAutoPilot : Autopilot() {

    /**
     * Airship creates the Autopilot itself, not Hilt, so its dependencies are fetched through this
     * entry point on the singleton component.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface AutoPilotEntryPoint {

        val preferencesRepository: IPreferencesRepository

        val urbanAirshipController: UrbanAirshipController
    }

    /**
     * Assigned in onAirshipReady; reading it before that throws.
     */
    private lateinit var uaController: UrbanAirshipController

    companion object {
        /**
         * Serves both as Airship's default notification channel and as the channel the
         * notification provider posts to.
         */
        const val CHANNEL_ID = "com.urbanairship.default"
    }

    /**
     * Provides Airship config options.
     *
     * @param context The application context.
     * @return The AirshipConfigOptions instance.
     */
    override fun createAirshipConfigOptions(context: Context): AirshipConfigOptions {
        // The stored flag picks which key and secret pair Airship uses, production or development.
        val inProduction = PreferencesManager.getIsUrbanAirshipInProduction(context)

        // An allow list of "*" matches any URL.
        return AirshipConfigOptions.Builder()
            .setInProduction(inProduction)
            .setDevelopmentAppKey(context.getString(R.string.developmentAppKey))
            .setDevelopmentAppSecret(context.getString(R.string.developmentAppSecret))
            .setProductionAppKey(context.getString(R.string.productionAppKey))
            .setProductionAppSecret(context.getString(R.string.productionAppSecret))
            .setUrlAllowList(arrayOf("*"))
            .setFcmFirebaseAppName(context.getString(R.string.firebase_app))
            .setNotificationChannel(CHANNEL_ID)
            .build()
    }

    /**
     * Returning false stops Airship from taking off early, so takeoff waits for the normal
     * autopilot point.
     */
    override fun allowEarlyTakeOff(context: Context): Boolean {
        return false
    }

    override fun onAirshipReady(airship: UAirship) {
        val autoPilotEntryPoint = EntryPoints.get(
            UAirship.getApplicationContext(), AutoPilotEntryPoint::class.java
        )
        uaController = autoPilotEntryPoint.urbanAirshipController
        val airshipListener = AirshipListener(autoPilotEntryPoint.preferencesRepository)
        // The channel id can still be null on a fresh install. In that case onChannelCreated
        // stores it once the channel exists.
        airship.channel.id?.let {
            autoPilotEntryPoint.preferencesRepository.uaChannelId = it
        }
        // Recomputed on every takeoff, so Airship's user-notifications flag follows the current
        // runtime permission.
        airship.pushManager.userNotificationsEnabled = PermissionsUtility.hasPermission(
            UAirship.getApplicationContext(),
            Manifest.permission.POST_NOTIFICATIONS,
            Build.VERSION_CODES.TIRAMISU
        )

        val notificationProvider = AlravikNewsNotificationProvider(
            UAirship.getApplicationContext(),
            airship.airshipConfigOptions
        )

        // Installed during takeoff, before any push is handled, so every message goes through the
        // custom provider.
        airship.pushManager.notificationProvider = notificationProvider

        // One listener instance is registered for push, token, notification, status and channel
        // events.
        airship.pushManager.addPushListener(airshipListener)
        airship.pushManager.addPushTokenListener(airshipListener)
        airship.pushManager.notificationListener = airshipListener
        airship.pushManager.addNotificationStatusListener(airshipListener)
        airship.channel.addChannelListener(airshipListener)

        val enabledFeatures = airship.privacyManager.enabledFeatures
        // The enabled features are a bitmask, logged in hex.
        Timber.tag(LOG_TAG).d("Enabled features: " + enabledFeatures.toHexString())
        val contact = airship.contact
        // Falls back to an empty string when no anonymous id is available.
        contact.identify(
            SubscriptionManager.getAnonymousId(
                UAirship.getApplicationContext()
            ) ?: ""
        )

        // Runs after the provider, listeners and contact are set up; super is called last.
        uaController.urbanAirshipInitialization(airship)
        InAppAutomation.shared().inAppMessageManager.addListener(InAppMessageListenerImpl())
        super.onAirshipReady(airship)
    }

    /**
     * Listens for Airship push, notification, token, channel and status events.
     */
    class AirshipListener(private val preferencesRepository: IPreferencesRepository) :
        PushListener,
        NotificationListener,
        PushTokenListener,
        AirshipChannelListener,
        PushNotificationStatusListener {

        companion object {
            private const val TAG = "AirshipListener"
        }

        /**
         * Captured when the listener is constructed, which happens inside onAirshipReady after
         * takeoff.
         */
        val appContext: Context = UAirship.getApplicationContext()

        /**
         * Keeps the stored channel id current when Airship creates the channel after startup.
         */
        override fun onChannelCreated(channelId: String) {
            preferencesRepository.uaChannelId = channelId
        }

        override fun onPushReceived(message: PushMessage, notificationPosted: Boolean) {
            //do nothing
        }

        override fun onPushTokenUpdated(token: String) {
            //do nothing
        }

        override fun onNotificationPosted(notificationInfo: NotificationInfo) {
            //do nothing
        }

        /**
         * Returning false leaves the open handling to Airship's default behavior.
         */
        override fun onNotificationOpened(notificationInfo: NotificationInfo): Boolean {
            return false
        }

        override fun onNotificationForegroundAction(
            notificationInfo: NotificationInfo,
            actionButtonInfo: NotificationActionButtonInfo
        ): Boolean {
            // Returning false leaves button launches to Airship's default handling.
            return false
        }

        override fun onNotificationBackgroundAction(
            notificationInfo: NotificationInfo,
            actionButtonInfo: NotificationActionButtonInfo
        ) {
            //do nothing
        }

        override fun onNotificationDismissed(notificationInfo: NotificationInfo) {

            //do nothing
        }

        override fun onChange(status: PushNotificationStatus) {
            //do nothing
        }
    }

}
