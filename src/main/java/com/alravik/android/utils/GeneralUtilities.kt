/*
 * Builds an ACTION_VIEW intent for a URL, or null when no installed activity resolves it.
 */
package com.alravik.android.utils

import android.content.Context
import android.content.Intent
import android.net.Uri

object GeneralUtilities {
    @JvmStatic fun getActionViewIntent(context: Context, url: String): Intent? =
        Intent(Intent.ACTION_VIEW, Uri.parse(url)).takeIf { it.resolveActivity(context.packageManager) != null }
}
