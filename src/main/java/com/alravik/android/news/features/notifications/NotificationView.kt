/*
 * Posts notifications on the app's channel, creating the channel on first use. display turns
 * DisplayOptions into a notification and builds the content intent and action from the context.
 * The top-level helpers make a view intent for a url and wrap it as an action.
 */
package com.alravik.android.news.features.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.alravik.android.news.R
import com.alravik.android.news.features.notifications.AlravikNewsUAAutoPilot.Companion.CHANNEL_ID

fun createInlineReplyPendingIntent(context: Context, url: String): PendingIntent =
    PendingIntent.getActivity(context, url.hashCode(), Intent(Intent.ACTION_VIEW, Uri.parse(url)), PendingIntent.FLAG_IMMUTABLE)

fun createNotificationAction(context: Context, title: String, url: String) =
    NotificationCompat.Action(0, title, createInlineReplyPendingIntent(context, url))

object NotificationView {
    fun display(context: Context, options: DisplayOptions) {
        val manager = NotificationManagerCompat.from(context)
        if (manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT),
            )
        }
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(options.title)
            .setContentText(options.text)
            .setSubText(options.subText)
            .setPriority(options.priority)
            .setNumber(options.number)
            .setAutoCancel(true)
            .setContentIntent(options.contentIntent?.invoke(context))
        options.action?.let { builder.addAction(it(context)) }
        // Untagged notifications get a time-based id so each stays separate; tagged ones share id
        // 0, so a new push for the same tag replaces the old one.
        val id = if (options.tag == null) System.currentTimeMillis().toInt() else 0
        manager.notify(options.tag, id, builder.build())
    }
}
