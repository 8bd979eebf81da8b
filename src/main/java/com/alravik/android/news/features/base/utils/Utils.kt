/*
 * Paywall decisions and URL helpers. The paywall checks combine subscription state from
 * SubscriptionManager, limits from the firefly config and the viewed-content count from RealmDb.
 */
package com.alravik.android.news.features.base.utils

import android.content.Context
import android.net.Uri
import com.alravik.android.configuration.entities.FireflyConfig
import com.alravik.android.content.news.articles.entities.Content
import com.alravik.android.euclid_repository.tracking.usertracking.RealmDb
import com.alravik.android.news.features.configuration.ApplicationConfiguration
import com.alravik.android.subscriptions.SubscriptionManager
import java.net.URI
import java.net.URISyntaxException

object Utils {
    @JvmStatic @Throws(URISyntaxException::class) fun appendUri(uri: String, query: String): URI {
        val oldUri = URI(uri)
        val newQuery = oldUri.rawQuery?.let { "$it&$query" } ?: query
        return URI(oldUri.scheme, oldUri.rawAuthority, oldUri.rawPath, newQuery, oldUri.rawFragment)
    }

    @JvmStatic fun getAppHostUrl(context: Context, url: String): String =
        Uri.parse(url).buildUpon().authority(ApplicationConfiguration.getAppConfig(context).hostname).build().toString()

    @JvmStatic fun isPaywallBlock(context: Context, fireflyConfig: FireflyConfig, content: Content, forceAppended: Boolean, skipMeter: Boolean) =
        !SubscriptionManager.hasSubscriptionAccess(context) &&
            (forceAppended || isPremiumPaywallBlock(context, content) || !skipMeter && RealmDb.viewedContentCount >= fireflyConfig.viewLimit)

    @JvmStatic fun isPremiumPaywallBlock(context: Context, content: Content) =
        content.isPremiumContent &&
            ApplicationConfiguration.getAppConfig(context).fireFlyConfig.isPremiumPaywallEnabled &&
            !SubscriptionManager.hasSubscriptionAccess(context)

    @JvmStatic fun hasUsedRegistrationViews(context: Context) =
        RealmDb.viewedContentCount >= ApplicationConfiguration.getAppConfig(context).fireFlyConfig.registrationViewLimit
}
