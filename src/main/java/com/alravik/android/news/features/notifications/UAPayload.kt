/*
 * Reads a push's title, alert, url, topic, button label and premium flag from the message and its
 * extras, and keeps the app settings in Configs.
 */
package com.alravik.android.news.features.notifications

import com.urbanairship.push.PushMessage

class UAPayload(message: PushMessage, val configs: Configs) {
    val title = message.title
    val text = message.alert
    val url = message.getExtra("url")
    val topic = message.getExtra("topic")
    val buttonLabel = message.getExtra("button_label")
    /**
     * True only for "true" in any letter case; a missing extra gives false.
     */
    val isPremium = message.getExtra("premium").toBoolean()
    val isFollowTopics = topic != null

    data class Configs(
        val pushMessagesIsProduction: Boolean,
        val followTopicsEnabled: Boolean,
        val fireFlyPaywallEnabled: Boolean,
        val segmentPriority: Int,
        val forSubscribersHatEnabled: Boolean,
        val apiEnvironment: String,
        val followedTopics: List<String>,
    )
}
