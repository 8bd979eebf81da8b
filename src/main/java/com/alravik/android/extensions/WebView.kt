/*
 * Sets each "; "-separated cookie for url in the app-wide CookieManager.
 */
package com.alravik.android.extensions

import android.webkit.CookieManager
import android.webkit.WebView

fun WebView.setCookies(url: String, cookies: String) {
    cookies.split("; ").forEach { CookieManager.getInstance().setCookie(url, it) }
}
