/*
 * Paywall settings built from the fireFly object of the app config.
 */
package com.alravik.android.configuration.entities

class FireflyConfig(
    val hostname: String,
    val isPremiumPaywallEnabled: Boolean,
    val viewLimit: Int,
    val registrationViewLimit: Int,
)
