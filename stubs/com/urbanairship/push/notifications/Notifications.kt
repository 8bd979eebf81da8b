// Stand-in for Airship's SDK, which no registry here serves: what a notification provider is given and returns.
package com.urbanairship.push.notifications

import android.app.Notification
import android.content.Context
import com.urbanairship.AirshipConfigOptions
import com.urbanairship.push.PushMessage

abstract class AirshipNotificationProvider(context: Context, configOptions: AirshipConfigOptions) {
    abstract fun onCreateNotificationArguments(context: Context, message: PushMessage): NotificationArguments

    abstract fun onCreateNotification(context: Context, arguments: NotificationArguments): NotificationResult

    abstract fun onNotificationCreated(context: Context, notification: Notification, arguments: NotificationArguments)
}

class NotificationArguments private constructor(
    val message: PushMessage,
    val notificationChannelId: String?,
    val notificationTag: String?,
    val notificationId: Int,
) {
    class Builder(private val message: PushMessage) {
        private var channelId: String? = null
        private var tag: String? = null
        private var id = 0

        fun setNotificationChannelId(channelId: String) = apply { this.channelId = channelId }

        fun setNotificationId(tag: String?, id: Int) = apply {
            this.tag = tag
            this.id = id
        }

        fun build() = NotificationArguments(message, channelId, tag, id)
    }

    companion object {
        @JvmStatic
        fun newBuilder(message: PushMessage) = Builder(message)
    }
}

class NotificationResult private constructor(val notification: Notification) {
    companion object {
        @JvmStatic
        fun notification(notification: Notification) = NotificationResult(notification)
    }
}
