/*
 * Finds the Activity behind a context by unwrapping ContextWrapper bases; null if there is none.
 */
package com.alravik.android.extensions

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

tailrec fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}
