/*
 * Describes one notification for NotificationView.display. The intent and action are built from a
 * Context at display time, and a null tag makes each notification separate.
 */
package com.alravik.android.news.features.notifications

import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationCompat

class DisplayOptions(
    val title: String?,
    val text: String?,
    val subText: String? = null,
    val priority: Int = NotificationCompat.PRIORITY_DEFAULT,
    val tag: String? = null,
    val number: Int = 0,
    val contentIntent: ((Context) -> PendingIntent)? = null,
    val action: ((Context) -> NotificationCompat.Action)? = null,
)
