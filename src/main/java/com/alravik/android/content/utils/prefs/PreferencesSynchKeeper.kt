/*
 * Reads a boolean from the default shared preferences, false when the key is absent.
 */
package com.alravik.android.content.utils.prefs

import android.content.Context
import android.preference.PreferenceManager

object PreferencesSynchKeeper {
    fun getBooleanPreference(context: Context, key: String) =
        PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false)
}
