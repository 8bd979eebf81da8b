/*
 * Parses the bundled app_config JSON once and caches it process-wide. getAppConfig(context) reads
 * the raw resource and fills AtomsConfiguration's SKU lists from the atoms object. It then builds
 * the instance, whose fields come from the top-level keys, the fireFly object and the alerts
 * array. The no-argument getAppConfig only returns the cache, so a call with a context must come
 * first.
 */
package com.alravik.android.news.features.configuration

import android.content.Context
import com.alravik.android.configuration.entities.FireflyConfig
import com.alravik.android.news.R
import com.alravik.android.news.features.base.utils.AlertTag
import com.alravik.android.news.features.base.utils.LocalBehavior
import com.alravik.android.news.features.configuration.entities.atoms.AtomsConfiguration
import org.json.JSONArray
import org.json.JSONObject

/**
 * Every key read with a get method is required; a missing or mistyped one throws JSONException.
 */
class ApplicationConfiguration private constructor(json: JSONObject) {
    val hostname = json.getString("hostname")
    val apiUrl = json.getString("apiUrl")
    val isAccessControlEnabled = json.getBoolean("accessControlEnabled")
    val isFollowTopicsEnabled = json.getBoolean("followTopicsEnabled")
    val isForSubscribersHatEnabled = json.getBoolean("forSubscribersHatEnabled")
    val segmentPriority = json.getInt("segmentPriority")
    val fireFlyConfig = json.getJSONObject("fireFly").let {
        FireflyConfig(it.getString("hostname"), it.getBoolean("premiumPaywallEnabled"), it.getInt("viewLimit"), it.getInt("registrationViewLimit"))
    }
    val alerts = json.getJSONArray("alerts").let { array -> (0 until array.length()).map { array.getJSONObject(it) } }.map { alert ->
        val localBehavior = alert.optJSONObject("localBehavior")?.let { LocalBehavior(it.getInt("hour"), it.getString("text")) }
        AlertTag(alert.getString("internalName"), alert.getString("prefKey"), alert.getBoolean("onByDefault"), alert.getBoolean("requiresSubscription"), localBehavior)
    }

    companion object {
        private lateinit var appConfig: ApplicationConfiguration

        @JvmStatic fun getAppConfig(context: Context): ApplicationConfiguration {
            if (!::appConfig.isInitialized) {
                val json = JSONObject(context.resources.openRawResource(R.raw.app_config).bufferedReader().use { it.readText() })
                val atoms = json.getJSONObject("atoms")
                AtomsConfiguration.accessSkus = atoms.getJSONArray("accessSkus").strings()
                AtomsConfiguration.featureSkus = atoms.getJSONArray("featureSkus").strings()
                // If reading or parsing throws, nothing is cached and the next call starts over,
                // though the SKU lists may already be set.
                appConfig = ApplicationConfiguration(json)
            }
            return appConfig
        }

        /**
         * Throws UninitializedPropertyAccessException until a call with a context has loaded the
         * config.
         */
        @JvmStatic fun getAppConfig() = appConfig

        private fun JSONArray.strings() = (0 until length()).map { getString(it) }
    }
}
