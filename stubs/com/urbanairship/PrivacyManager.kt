// Stand-in for Airship's SDK (not served here): the enabled features, as bits.
package com.urbanairship

class PrivacyManager {
    var enabledFeatures = 0
        private set

    fun enable(feature: Int) {
        enabledFeatures = enabledFeatures or feature
    }

    companion object {
        const val FEATURE_PUSH = 1 shl 2
    }
}
