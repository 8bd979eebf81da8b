package com.alravik.android.news.features.subscriptions

object SubscriptionUtility {
    /** A premium subscription is one whose access SKU also grants features. */
    @JvmStatic
    fun isPremiumSubscriptionConfigured(accessSkus: List<String>, featureSkus: List<String>) = accessSkus.any { it in featureSkus }
}
