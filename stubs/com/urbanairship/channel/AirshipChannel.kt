// Stand-in for Airship's SDK (not served here): the device's channel and its tags.
package com.urbanairship.channel

import java.util.UUID

interface AirshipChannelListener { fun onChannelCreated(channelId: String) }

class AirshipChannel {
    private val tagSet = mutableSetOf<String>()
    private val listeners = mutableListOf<AirshipChannelListener>()

    var id: String? = null
        private set

    val tags: Set<String> get() = tagSet

    fun addChannelListener(listener: AirshipChannelListener) {
        listeners += listener
    }

    fun editTags() = TagEditor()

    internal fun create() {
        // A random UUID, set at once; Airship's channel gets its id by registering with its
        // servers.
        val channelId = UUID.randomUUID().toString()
        id = channelId
        listeners.forEach { it.onChannelCreated(channelId) }
    }

    inner class TagEditor {
        private val changes = mutableListOf<Pair<String, Boolean>>()

        fun addTag(tag: String) = also { changes += tag to true }

        fun removeTag(tag: String) = also { changes += tag to false }

        fun apply() {
            changes.forEach { (tag, add) -> if (add) tagSet += tag else tagSet -= tag }
        }
    }
}
