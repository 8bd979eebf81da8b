/*
 * Reads and writes alert, topic, quiet-time and other settings in the default shared preferences,
 * keyed mostly by PrefId names. Writes use apply, so they show in memory at once and reach disk
 * later.
 */
package com.alravik.android.news.features.local_storage

import android.content.Context
import android.preference.PreferenceManager
import com.alravik.android.content.utils.prefs.PreferencesSynchKeeper
import com.alravik.android.news.features.settings.PrefId
import java.util.Date

object PreferencesManager {
    /** Written by the attribution SDK. */
    private const val ADJUST_CAMPAIGN_ID = "adjust_campaign_id"

    private fun prefs(context: Context) = PreferenceManager.getDefaultSharedPreferences(context)

    /**
     * Tells an unset alert apart from one set to false, which getAlertPref cannot, since it
     * defaults to false.
     */
    fun containsAlertPref(context: Context, prefKey: String) = prefs(context).contains(prefKey)

    fun getAlertPref(context: Context, prefKey: String) = PreferencesSynchKeeper.getBooleanPreference(context, prefKey)

    fun setAlertPref(context: Context, prefKey: String, enabled: Boolean) = prefs(context).edit().putBoolean(prefKey, enabled).apply()

    /**
     * The list order is that of the stored set.
     */
    fun getFollowedTopicsList(context: Context) = prefs(context).getStringSet(PrefId.MY_TOPICS.name, emptySet())!!.toList()

    fun getAdjustCampaignId(context: Context): String? = prefs(context).getString(ADJUST_CAMPAIGN_ID, null)

    fun setQuietTimePref(context: Context, enabled: Boolean) = prefs(context).edit().putBoolean(PrefId.QUIET_TIME.name, enabled).apply()

    fun setQuietTimeFromPref(context: Context, millis: Long) = prefs(context).edit().putLong(PrefId.QUIET_FROM_TIME.name, millis).apply()

    fun setQuietTimeToPref(context: Context, millis: Long) = prefs(context).edit().putLong(PrefId.QUIET_TO_TIME.name, millis).apply()

    /**
     * Returns [from, to]: each is the stored time if its key exists, else the fallback at the same
     * index, else null. For example, with only from stored and fallback [a, b], it gives [from,
     * b].
     */
    fun getQuietTimeInterval(context: Context, fallback: Array<Date?>?): Array<Date?> =
        arrayOf(PrefId.QUIET_FROM_TIME, PrefId.QUIET_TO_TIME).mapIndexed { i, prefId ->
            if (prefs(context).contains(prefId.name)) Date(prefs(context).getLong(prefId.name, 0)) else fallback?.getOrNull(i)
        }.toTypedArray()

    /**
     * Defaults to true when never set.
     */
    fun getIsUrbanAirshipInProduction(context: Context) = prefs(context).getBoolean(PrefId.URBAN_AIRSHIP_IN_PRODUCTION.name, true)
}
