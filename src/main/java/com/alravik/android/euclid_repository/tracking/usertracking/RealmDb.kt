package com.alravik.android.euclid_repository.tracking.usertracking

import android.content.Context
import android.preference.PreferenceManager

/** The viewed-content store. Realm itself can't be had here, so a stored set is the database. */
object RealmDb {
    private const val VIEWED_CONTENT = "viewed_content"
    private lateinit var context: Context

    private val viewedContent: Set<String>
        get() = PreferenceManager.getDefaultSharedPreferences(context).getStringSet(VIEWED_CONTENT, emptySet())!!

    val viewedContentCount get() = viewedContent.size

    @JvmStatic fun init(context: Context) {
        this.context = context.applicationContext
    }

    @JvmStatic fun trackViewedContent(id: String) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putStringSet(VIEWED_CONTENT, viewedContent + id).apply()
    }
}
