package com.alravik.android.ads

import android.content.Context
import android.preference.PreferenceManager

/** Stands in for the consent SDK: the targeting consent is a stored flag, not given by default. */
object ConsentService {
    private const val TARGETING_CONSENT = "targeting_consent"

    @JvmStatic
    fun getTargetingCookieValue(context: Context): String {
        val given = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(TARGETING_CONSENT, false)
        return "$TARGETING_CONSENT=${if (given) 1 else 0}"
    }
}
