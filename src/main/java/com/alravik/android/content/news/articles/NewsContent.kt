/*
 * True when the URL's path contains /in-depth/; false when there is no path.
 */
package com.alravik.android.content.news.articles

import android.net.Uri

object NewsContent {
    @JvmStatic fun isInDepthContent(url: String) = Uri.parse(url).path?.contains("/in-depth/") == true
}
