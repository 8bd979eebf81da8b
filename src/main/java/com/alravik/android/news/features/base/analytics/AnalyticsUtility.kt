package com.alravik.android.news.features.base.analytics

import android.content.Context
import android.util.Log

/** Stands in for the analytics SDK: events go to the log. */
object AnalyticsUtility {
    @JvmStatic fun trackInAppBrowserEvent(section: String, context: Context) {
        Log.i("AnalyticsUtility", "in_app_browser section=$section")
    }
}
