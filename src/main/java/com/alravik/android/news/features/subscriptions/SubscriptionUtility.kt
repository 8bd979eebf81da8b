/*
 * True when at least one access SKU is also a feature SKU.
 */
package com.alravik.android.news.features.subscriptions

object SubscriptionUtility {
    @JvmStatic fun isPremiumSubscriptionConfigured(accessSkus: List<String>, featureSkus: List<String>) = accessSkus.any { it in featureSkus }
}
