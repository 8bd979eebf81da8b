package com.alravik.android.extensions

import android.webkit.CookieManager
import android.webkit.WebView

/** Sets each "name=value" of a "; "-separated cookie string for the url. */
fun WebView.setCookies(url: String, cookies: String) {
    cookies.split("; ").forEach { CookieManager.getInstance().setCookie(url, it) }
}
