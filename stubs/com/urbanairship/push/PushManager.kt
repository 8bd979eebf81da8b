// Stand-in for Airship's SDK (not served here): push settings and listeners; no push comes or goes.
package com.urbanairship.push

import com.urbanairship.push.notifications.AirshipNotificationProvider
import java.util.Date

class NotificationInfo
class NotificationActionButtonInfo
class PushNotificationStatus

interface PushListener { fun onPushReceived(message: PushMessage, notificationPosted: Boolean) }

interface PushTokenListener { fun onPushTokenUpdated(token: String) }

interface PushNotificationStatusListener { fun onChange(status: PushNotificationStatus) }

interface NotificationListener {
    fun onNotificationPosted(notificationInfo: NotificationInfo)
    fun onNotificationOpened(notificationInfo: NotificationInfo): Boolean
    fun onNotificationForegroundAction(notificationInfo: NotificationInfo, actionButtonInfo: NotificationActionButtonInfo): Boolean
    fun onNotificationBackgroundAction(notificationInfo: NotificationInfo, actionButtonInfo: NotificationActionButtonInfo)
    fun onNotificationDismissed(notificationInfo: NotificationInfo)
}

class PushManager {
    /**
     * Push, token and status listeners share one public list here; Airship's PushManager keeps
     * each kind in its own list.
     */
    val listeners = mutableListOf<Any>()
    var userNotificationsEnabled = false
    var isQuietTimeEnabled = false
    var notificationProvider: AirshipNotificationProvider? = null
    var notificationListener: NotificationListener? = null

    var quietTimeInterval: Array<Date?>? = null
        private set

    fun setQuietTimeInterval(start: Date, end: Date) {
        quietTimeInterval = arrayOf(start, end)
    }

    fun addPushListener(listener: PushListener) {
        listeners += listener
    }

    fun addPushTokenListener(listener: PushTokenListener) {
        listeners += listener
    }

    fun addNotificationStatusListener(listener: PushNotificationStatusListener) {
        listeners += listener
    }
}
