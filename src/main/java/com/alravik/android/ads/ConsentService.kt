package com.alravik.android.ads

import android.content.Context
import android.preference.PreferenceManager

/** Stands in for the consent SDK: the targeting consent is a stored flag, not given by default. */
object ConsentService {
    @JvmStatic fun getTargetingCookieValue(context: Context): String {
        val given = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("targeting_consent", false)
        return "targeting_consent=${if (given) 1 else 0}"
    }
}
