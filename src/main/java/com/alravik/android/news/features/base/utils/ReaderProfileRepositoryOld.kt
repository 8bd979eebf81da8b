/*
 * Keeps a per-section count of viewed articles as a JSON object in shared preferences.
 * updateSectionsProfile reads it through getSectionsProfile, increments one section and writes the
 * whole object back.
 */
package com.alravik.android.news.features.base.utils

import android.content.Context
import android.preference.PreferenceManager
import com.alravik.android.content.news.articles.entities.Article
import com.alravik.android.content.news.articles.entities.Content
import org.json.JSONObject

object ReaderProfileRepositoryOld {
    private const val SECTIONS_PROFILE = "sections_profile"

    @JvmStatic fun updateSectionsProfile(content: Content, context: Context) {
        // Non-article content has no section and is not counted.
        if (content !is Article) return
        val profile = getSectionsProfile(context).toMutableMap()
        // Example: {"sport":2} and a sport article give {"sport":3}; an unseen section starts at
        // 1.
        profile[content.section] = (profile[content.section] ?: 0) + 1
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putString(SECTIONS_PROFILE, JSONObject(profile as Map<*, *>).toString()).apply()
    }

    fun getSectionsProfile(context: Context): Map<String, Int> {
        val json = JSONObject(PreferenceManager.getDefaultSharedPreferences(context).getString(SECTIONS_PROFILE, null) ?: "{}")
        return json.keys().asSequence().associateWith { json.getInt(it) }
    }
}
