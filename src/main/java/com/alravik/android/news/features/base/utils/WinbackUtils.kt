package com.alravik.android.news.features.base.utils

import android.content.Context
import com.alravik.android.subscriptions.SubscriptionManager

object WinbackUtils {
    /** A signed-in reader without subscription access is one to win back. */
    @JvmStatic
    fun winbackAdjustedEntryPoint(context: Context, entryPoint: String) =
        if (SubscriptionManager.isLoggedIn(context) && !SubscriptionManager.hasSubscriptionAccess(context)) "winback_$entryPoint" else entryPoint
}
