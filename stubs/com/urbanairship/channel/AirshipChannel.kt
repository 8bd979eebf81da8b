// Stand-in for Airship's SDK, which no registry here serves: the device's channel and its tags.
package com.urbanairship.channel

import java.util.UUID

interface AirshipChannelListener {
    fun onChannelCreated(channelId: String)
}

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

    /** Gives the channel a random id and tells its listeners. */
    internal fun create() {
        val channelId = UUID.randomUUID().toString()
        id = channelId
        listeners.forEach { it.onChannelCreated(channelId) }
    }

    /** Collects tag changes; apply() makes them, in order. */
    inner class TagEditor {
        private val changes = mutableListOf<Pair<String, Boolean>>()

        fun addTag(tag: String): TagEditor {
            changes += tag to true
            return this
        }

        fun removeTag(tag: String): TagEditor {
            changes += tag to false
            return this
        }

        fun apply() {
            changes.forEach { (tag, add) -> if (add) tagSet += tag else tagSet -= tag }
        }
    }
}
