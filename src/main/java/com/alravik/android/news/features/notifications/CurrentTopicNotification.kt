/*
 * restore loads the stored counts for followed topics into memory, add increments them, and save
 * writes the map back as JSON.
 */
package com.alravik.android.news.features.notifications

import android.content.Context
import android.preference.PreferenceManager
import org.json.JSONObject

/** Counts the shown pushes of each followed topic, the number on the topic's notification. */
object CurrentTopicNotification {
    private const val TOPIC_COUNTS = "topic_notification_counts"
    private val counts = mutableMapOf<String, Int>()

    fun restore(context: Context, followedTopics: List<String>) {
        val stored = JSONObject(PreferenceManager.getDefaultSharedPreferences(context).getString(TOPIC_COUNTS, null) ?: "{}")
        counts.clear()
        // Counts of topics no longer followed are dropped, and the next save removes them from
        // storage.
        followedTopics.filter(stored::has).forEach { counts[it] = stored.getInt(it) }
    }

    /**
     * Returns the new count; a topic's first push gives 1.
     */
    fun add(topic: String) = ((counts[topic] ?: 0) + 1).also { counts[topic] = it }

    fun save(context: Context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putString(TOPIC_COUNTS, JSONObject(counts as Map<*, *>).toString()).apply()
    }
}
