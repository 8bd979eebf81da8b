package com.alravik.android.news.features.configuration

import android.content.Context
import android.preference.PreferenceManager
import com.alravik.android.news.features.settings.PrefId

object ApiEnvironmentManager {
    /** The base URL of the app's outgoing calls: the stored setting, else the config's apiUrl. */
    fun getApiEnvironment(context: Context): String =
        PreferenceManager.getDefaultSharedPreferences(context).getString(PrefId.API_ENVIRONMENT.name, null)
            ?: ApplicationConfiguration.getAppConfig(context).apiUrl

    fun isProduction(context: Context) = getApiEnvironment(context) == ApplicationConfiguration.getAppConfig(context).apiUrl
}
