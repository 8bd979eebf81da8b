/*
 * Keeps uaChannelId in the default shared preferences under the UA_CHANNEL_ID name; it reads null
 * until set, and assigning null removes the key, with the write reaching disk later through apply.
 */
package com.alravik.android.euclid_repository

import android.content.Context
import android.preference.PreferenceManager
import com.alravik.android.news.features.settings.PrefId

interface IPreferencesRepository {
    var uaChannelId: String?
}

class PreferencesRepository(context: Context) : IPreferencesRepository {
    private val prefs = PreferenceManager.getDefaultSharedPreferences(context)

    override var uaChannelId: String?
        get() = prefs.getString(PrefId.UA_CHANNEL_ID.name, null)
        set(value) = prefs.edit().putString(PrefId.UA_CHANNEL_ID.name, value).apply()
}
