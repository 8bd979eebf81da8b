/*
 * Prefixes the entry point with winback_ for logged-in users without access, so article becomes
 * winback_article.
 */
package com.alravik.android.news.features.base.utils

import android.content.Context
import com.alravik.android.subscriptions.SubscriptionManager

object WinbackUtils {
    @JvmStatic fun winbackAdjustedEntryPoint(context: Context, entryPoint: String) =
        if (SubscriptionManager.isLoggedIn(context) && !SubscriptionManager.hasSubscriptionAccess(context)) "winback_$entryPoint" else entryPoint
}
