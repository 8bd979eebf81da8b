/*
 * Turns an Airship push into DisplayOptions and passes them to the given display function. The
 * pending-intent and action builders are passed in as well, so the caller decides how they are
 * made.
 */
package com.alravik.android.news.features.notifications

import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationCompat
import com.urbanairship.push.PushMessage

class OptionsBuilder(message: PushMessage, configs: UAPayload.Configs) {
    val payload = UAPayload(message, configs)

    fun build(
        display: (DisplayOptions) -> Unit,
        inlineReplyIntent: (Context, String) -> PendingIntent,
        notificationAction: (Context, String, String) -> NotificationCompat.Action,
    ) {
        val configs = payload.configs
        val topic = payload.topic
        // A follow-topic push shows only for a followed topic, and only while follow topics are on.
        if (topic != null && !(configs.followTopicsEnabled && topic in configs.followedTopics)) return
        val url = payload.url
        val label = payload.buttonLabel
        display(
            DisplayOptions(
                title = payload.title,
                text = payload.text,
                subText = "For subscribers".takeIf { payload.isPremium && configs.fireFlyPaywallEnabled && configs.forSubscribersHatEnabled },
                priority = configs.segmentPriority,
                tag = topic,
                number = topic?.let(CurrentTopicNotification::add) ?: 0,
                contentIntent = url?.let { { context: Context -> inlineReplyIntent(context, it) } },
                action = if (url != null && label != null) { { context: Context -> notificationAction(context, label, url) } } else null,
            ),
        )
    }
}
