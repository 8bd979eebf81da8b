/*
 * When a page requests a new window, starts the intent GeneralUtilities builds for the touched
 * link, if both exist.
 */
package com.alravik.android.news.features.base

import android.os.Message
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.alravik.android.utils.GeneralUtilities

class WebChromeClientCustom : WebChromeClient() {
    override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean {
        view.hitTestResult.extra
            ?.let { GeneralUtilities.getActionViewIntent(view.context, it) }
            ?.let { view.context.startActivity(it) }
        // Returning false reports that no new window was made.
        return false
    }
}
