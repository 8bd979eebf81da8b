/*
 * Robolectric tests of notification set-up: how UrbanAirshipController's initialization aligns
 * alert preferences, channel tags, privacy features, quiet time and a scheduled local notification
 * with the permission and Airship's state, and how the app's notification provider turns push
 * extras into posted notifications or drops them.
 */
package com.alravik.android.news.features.notifications

import android.Manifest
import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.os.Bundle
import android.os.Looper
import android.preference.PreferenceManager
import com.alravik.android.news.features.notifications.AlravikNewsUAAutoPilot.Companion.CHANNEL_ID
import com.alravik.android.news.features.settings.PrefId
import com.urbanairship.PrivacyManager
import com.urbanairship.UAirship
import com.urbanairship.push.PushMessage
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class NotificationsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = PreferenceManager.getDefaultSharedPreferences(app)
    private val airship = UAirship.shared()
    private val posted get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
    private val alarms get() = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms

    private fun initPreferences() = UrbanAirshipController(app).urbanAirshipInitialization(airship)

    /**
     * Builds a PushMessage from string extras and checks channel and tag; with no notification_tag
     * extra the tag must be null.
     */
    private fun deliver(vararg extras: Pair<String, String>): Notification? {
        val provider = airship.pushManager.notificationProvider!!
        val arguments = provider.onCreateNotificationArguments(app, PushMessage(Bundle().apply { extras.forEach { putString(it.first, it.second) } }))
        assertEquals(CHANNEL_ID, arguments.notificationChannelId)
        assertEquals(extras.toMap()["notification_tag"], arguments.notificationTag)
        return provider.onCreateNotification(app, arguments).notification
    }

    @Test
    fun grantedPermissionSeedsAlertsAndSchedulesTheLocalBehaviour() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        airship.pushManager.userNotificationsEnabled = true
        prefs.edit().putBoolean("alert_subscriber_exclusives", true).apply()
        // With permission and notifications on, breaking news is switched on and the stored
        // subscriber-exclusives choice off, and the tags follow them plus morning_briefing.
        initPreferences()
        assertTrue(prefs.getBoolean("alert_breaking_news", false))
        assertFalse(prefs.getBoolean("alert_subscriber_exclusives", true))
        assertEquals(setOf("breaking_news", "morning_briefing"), airship.channel.tags)
        assertEquals(PrivacyManager.FEATURE_PUSH, airship.privacyManager.enabledFeatures)
        // Firing the only alarm queues its delivery; idling the main looper runs it so the
        // notification is posted before the check.
        alarms.single().operation!!.send()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Your morning briefing is ready", posted.single().extras.getString(Notification.EXTRA_TEXT))
    }

    @Test
    fun withoutPermissionOnlyTagsAndQuietTimeFollowThePreferences() {
        // The literal campaign id "null" adds no tag, while "summer" below does.
        prefs.edit().putBoolean("alert_subscriber_exclusives", true).putString("adjust_campaign_id", "null")
            .putLong(PrefId.QUIET_FROM_TIME.name, 1000).apply()
        airship.pushManager.isQuietTimeEnabled = true
        // Without permission the stored alert choices are only mirrored into tags; no
        // breaking-news default is written and nothing is scheduled.
        initPreferences()
        assertEquals(setOf("subscriber_exclusives"), airship.channel.tags)
        assertFalse(prefs.contains("alert_breaking_news"))
        assertTrue(alarms.isEmpty())
        // Quiet time flows from Airship to the preferences: the enabled flag is copied, but the
        // stored from-time 1000 does not reach Airship.
        assertTrue(prefs.getBoolean(PrefId.QUIET_TIME.name, false))
        assertNull(airship.pushManager.quietTimeInterval)

        prefs.edit().putString("adjust_campaign_id", "summer").apply()
        // Date(5000) to Date(9000) comes back as 5000 and 9000 milliseconds in QUIET_FROM_TIME and
        // QUIET_TO_TIME.
        airship.pushManager.setQuietTimeInterval(Date(5000), Date(9000))
        initPreferences()
        assertEquals(setOf("subscriber_exclusives", "summer"), airship.channel.tags)
        assertEquals(listOf(5000L, 9000L), listOf(PrefId.QUIET_FROM_TIME, PrefId.QUIET_TO_TIME).map { prefs.getLong(it.name, 0) })
    }

    @Test
    fun postsAPushThroughNotificationView() {
        val url = "https://www.alravik.example/storm"
        val returned = deliver("title" to "Storm", "alert" to "Roads closed", "url" to url, "button_label" to "Read", "premium" to "true", "notification_tag" to "t")
        // The provider posts the notification itself and hands none back.
        assertNull(returned)
        val shown = posted.single()
        assertEquals(CHANNEL_ID, shown.channelId)
        val texts = listOf(Notification.EXTRA_TITLE, Notification.EXTRA_TEXT, Notification.EXTRA_SUB_TEXT).map { shown.extras.getString(it) }
        // premium=true gives the For subscribers subtext.
        assertEquals(listOf("Storm", "Roads closed", "For subscribers"), texts)
        assertEquals(url, shadowOf(shown.contentIntent).savedIntent.dataString)
        assertEquals("Read", shown.actions.single().title)
        // Priority 1 is Notification.PRIORITY_HIGH.
        assertEquals(1, shown.priority)
    }

    @Test
    fun enewspaperAndUnfollowedTopicPushesAreNotShown() {
        // An open_url action to the e-newspaper host, and a topic not turned on in the
        // preferences, both keep the push from being shown.
        deliver("alert" to "Today's edition", "actions" to """{"open_url":"https://enewspaper.alravik.example"}""")
        deliver("alert" to "Goal", "topic" to "breaking_news")
        assertTrue(posted.isEmpty())

        prefs.edit().putBoolean("alert_breaking_news", true).putStringSet(PrefId.MY_TOPICS.name, setOf("breaking_news")).apply()
        // With the alert on and the topic followed, two pushes update one notification whose
        // number counts them.
        repeat(2) { deliver("alert" to "Goal", "topic" to "breaking_news") }
        assertEquals(2, posted.single().number)
        prefs.edit().putStringSet(PrefId.MY_TOPICS.name, emptySet()).apply()
        // With MY_TOPICS emptied but the alert still on, the push still replaces that
        // notification, its number back at 1.
        deliver("alert" to "Goal", "topic" to "breaking_news")
        assertEquals(1, posted.single().number)
    }
}
