/*
 * Robolectric tests of app start-up. One checks what take-off set up in Airship, then clears the
 * saved channel id, grants notification permission and reruns onAirshipReady to see the id saved
 * again and notifications enabled; the other reads the sections QA screen's lines before and after
 * three tracked articles.
 */
package com.alravik.android.news

import android.Manifest
import android.widget.LinearLayout
import android.widget.TextView
import com.alravik.android.content.news.articles.entities.Article
import com.alravik.android.euclid_repository.PreferencesRepository
import com.alravik.android.news.features.base.utils.ReaderProfileRepositoryOld
import com.alravik.android.news.features.notifications.AlravikNewsNotificationProvider
import com.alravik.android.news.features.notifications.AlravikNewsUAAutoPilot
import com.alravik.android.news.features.notifications.InAppMessageListenerImpl
import com.alravik.android.news.features.settings.test_options.YourSectionsQaActivity
import com.alravik.android.subscriptions.SubscriptionManager
import com.urbanairship.UAirship
import com.urbanairship.automation.InAppAutomation
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Starts the app as Android would, from the manifest: Airship takes off, then the QA screen opens. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun airshipTakesOffThroughTheAutopilot() {
        val airship = UAirship.shared()
        val options = airship.airshipConfigOptions
        assertEquals(app.getString(R.string.productionAppKey), options.appKey)
        assertEquals(AlravikNewsUAAutoPilot.CHANNEL_ID, options.notificationChannel)
        val push = airship.pushManager
        assertTrue(push.notificationProvider is AlravikNewsNotificationProvider)
        assertTrue(push.notificationListener is AlravikNewsUAAutoPilot.AirshipListener)
        // PushManager keeps push, token and status listeners in one list, so three entries mean
        // this object was registered three times.
        assertEquals(3, push.listeners.count { it === push.notificationListener })
        // Before the permission is granted below, notifications are off.
        assertFalse(push.userNotificationsEnabled)
        // getAnonymousId reads back the id stored on its first call, so the contact was identified
        // with that same id.
        assertEquals(SubscriptionManager.getAnonymousId(app), airship.contact.namedUserId)
        assertTrue(InAppAutomation.shared().inAppMessageManager.listeners.any { it is InAppMessageListenerImpl })
        val repository = PreferencesRepository(app)
        // The channel is created right after onAirshipReady, so its id reached
        // PreferencesRepository through a channel listener.
        assertEquals(airship.channel.id, repository.uaChannelId)

        // The channel already exists and no creation event follows, so the id saved again below
        // comes from onAirshipReady itself.
        repository.uaChannelId = null
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        AlravikNewsUAAutoPilot().onAirshipReady(airship)
        assertEquals(airship.channel.id, repository.uaChannelId)
        assertTrue(airship.pushManager.userNotificationsEnabled)
    }

    @Test
    fun sectionsQaScreenListsSectionsMostReadFirst() {
        assertEquals(listOf("No section read yet"), qaScreenLines())
        listOf("sports", "sports", "weather").forEachIndexed { i, section ->
            ReaderProfileRepositoryOld.updateSectionsProfile(Article("$i", "https://x.example/$i", "AL", true, false, false, section), app)
        }
        assertEquals(listOf("sports: 2", "weather: 1"), qaScreenLines())
    }

    private fun qaScreenLines(): List<String> {
        // setup() takes the activity through create, start and resume, so its lines exist before
        // they are read.
        val activity = Robolectric.buildActivity(YourSectionsQaActivity::class.java).setup().get()
        val content = activity.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0) as LinearLayout
        return (0 until content.childCount).map { (content.getChildAt(it) as TextView).text.toString() }
    }
}
