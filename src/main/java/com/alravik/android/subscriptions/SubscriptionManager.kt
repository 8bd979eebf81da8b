/*
 * Handles sign-in and access: the session is a random key in GupLocalDataSource's shared LiveData,
 * set at once by launchLogin, cleared by logout and only checked for presence by isLoggedIn. The
 * three access checks always answer false, and the anonymous id is generated once, then read back
 * from default shared preferences.
 */
package com.alravik.android.subscriptions

import android.content.Context
import android.preference.PreferenceManager
import com.alravik.android.news.features.configuration.ApplicationConfiguration
import com.alravik.android.subscriptions.data.GupLocalDataSource
import java.util.UUID

/** Stand-in for the sign-in and billing services: sign-in succeeds at once; nobody has paid. */
object SubscriptionManager {
    private const val ANONYMOUS_ID = "anonymous_id"

    @JvmStatic fun isAccessControlActive() = ApplicationConfiguration.getAppConfig().isAccessControlEnabled

    @JvmStatic fun isLoggedIn(context: Context) = GupLocalDataSource.longLivedSessionKey.value != null

    @JvmStatic fun launchLogin(context: Context) {
        // LiveData's setValue throws off the main thread, so launchLogin and logout must run on
        // it.
        GupLocalDataSource.longLivedSessionKey.value = UUID.randomUUID().toString()
    }

    @JvmStatic fun logout() {
        GupLocalDataSource.longLivedSessionKey.value = null
    }

    @JvmStatic fun hasSubscriptionAccess(context: Context) = false

    @JvmStatic fun hasGupAccess(context: Context) = false

    @JvmStatic fun hasKnownAccess(context: Context) = false

    @JvmStatic fun getAnonymousId(context: Context): String {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        return prefs.getString(ANONYMOUS_ID, null)
            ?: UUID.randomUUID().toString().also { prefs.edit().putString(ANONYMOUS_ID, it).apply() }
    }
}
