// Stand-in for Airship's SDK (not served here): what a notification provider is given and returns.
package com.urbanairship.push.notifications

import android.app.Notification
import android.content.Context
import com.urbanairship.AirshipConfigOptions
import com.urbanairship.push.PushMessage

/**
 * This stub is abstract, ignores context and configOptions, and has no default behavior, unlike
 * Airship's concrete AirshipNotificationProvider, which builds a default notification from these.
 */
abstract class AirshipNotificationProvider(context: Context, configOptions: AirshipConfigOptions) {
    abstract fun onCreateNotificationArguments(context: Context, message: PushMessage): NotificationArguments

    abstract fun onCreateNotification(context: Context, arguments: NotificationArguments): NotificationResult

    abstract fun onNotificationCreated(context: Context, notification: Notification, arguments: NotificationArguments)
}

class NotificationArguments private constructor(val message: PushMessage) {
    var notificationChannelId: String? = null
        private set
    var notificationTag: String? = null
        private set
    var notificationId = 0
        private set

    class Builder(message: PushMessage) {
        private val arguments = NotificationArguments(message)

        fun setNotificationChannelId(channelId: String) = apply { arguments.notificationChannelId = channelId }

        fun setNotificationId(tag: String?, id: Int) = apply {
            arguments.notificationTag = tag
            arguments.notificationId = id
        }

        fun build() = arguments
    }

    companion object {
        @JvmStatic fun newBuilder(message: PushMessage) = Builder(message)
    }
}

class NotificationResult private constructor(val notification: Notification?) {
    companion object {
        @JvmStatic fun notification(notification: Notification) = NotificationResult(notification)

        @JvmStatic fun cancel() = NotificationResult(null)
    }
}
