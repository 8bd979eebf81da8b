package com.alravik.android.utils

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

object PermissionsUtility {
    /** A permission that only exists from minSdk on counts as held below it. */
    fun hasPermission(context: Context, permission: String, minSdk: Int) =
        Build.VERSION.SDK_INT < minSdk || context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
}
