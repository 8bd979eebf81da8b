/*
 * Keeps the Airship channel's tags and local alarms in line with the user's alert settings. Each
 * alert's on/off state lives in shared preferences under its prefKey. synchronizeAlertPrefs and
 * toggleTagDirect mirror that state as a tag named by internalName, and scheduleLocalBehavior sets
 * or cancels a daily alarm that LocalBehaviorReceiver turns into a notification.
 */
package com.alravik.android.news.features.base.utils

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.alravik.android.news.features.configuration.ApplicationConfiguration
import com.alravik.android.news.features.local_storage.PreferencesManager
import com.urbanairship.PrivacyManager
import com.urbanairship.UAirship
import com.urbanairship.channel.AirshipChannel
import com.urbanairship.push.PushManager
import java.util.Calendar

object AlertsHelper {
    fun toggleTagDirect(
        context: Context, privacyManager: PrivacyManager, pushManager: PushManager, channel: AirshipChannel,
        alert: AlertTag, enabled: Boolean, alertsEnabled: Boolean,
    ) {
        channel.editTags().setTag(alert.internalName, enabled).apply()
        // This method turns push on but never turns it off.
        if (alertsEnabled) {
            privacyManager.enable(PrivacyManager.FEATURE_PUSH)
            pushManager.userNotificationsEnabled = true
        }
    }

    fun determineAlertsEnabled(context: Context) =
        AlertTagsManager.getAllAlertTags(context).values.any { PreferencesManager.getAlertPref(context, it.prefKey) }

    fun scheduleLocalBehavior(context: Context, alert: AlertTag, enabled: Boolean) {
        val behavior = alert.localBehavior ?: return
        val intent = Intent(context, LocalBehaviorReceiver::class.java).putExtra(LocalBehaviorReceiver.EXTRA_TEXT, behavior.text)
        val flags = PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        // The request code from internalName gives each alert its own alarm, and the same code
        // lets a later call cancel it; FLAG_UPDATE_CURRENT refreshes the text extra.
        val pendingIntent = PendingIntent.getBroadcast(context, alert.internalName.hashCode(), intent, flags)
        val alarmManager = context.getSystemService(AlarmManager::class.java)!!
        if (!enabled) return alarmManager.cancel(pendingIntent)
        val next = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, behavior.hour)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            // Example: hour 7 at 09:30 schedules tomorrow 07:00; at 06:00 it schedules today
            // 07:00.
            if (before(Calendar.getInstance())) add(Calendar.DAY_OF_YEAR, 1)
        }
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, next.timeInMillis, AlarmManager.INTERVAL_DAY, pendingIntent)
    }

    fun synchronizeAlertPrefs(channel: AirshipChannel, context: Context, appConfig: ApplicationConfiguration) {
        val editor = channel.editTags()
        AlertTagsManager.getAllAlertTags(appConfig).values.forEach {
            // A missing pref reads as false, so that alert's tag is removed.
            editor.setTag(it.internalName, PreferencesManager.getAlertPref(context, it.prefKey))
        }
        editor.apply()
    }

    fun addUniqueTag(tag: String?) {
        val channel = UAirship.shared().channel
        // Skips null, empty, the literal text "null" and tags already on the channel.
        if (!tag.isNullOrEmpty() && tag != "null" && tag !in channel.tags) {
            channel.editTags().addTag(tag).apply()
        }
    }

    private fun AirshipChannel.TagEditor.setTag(tag: String, on: Boolean) = if (on) addTag(tag) else removeTag(tag)
}
