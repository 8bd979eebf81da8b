// Stand-in for Airship's SDK (not served here): the options it takes off with.
package com.urbanairship

/** The app key and secret are the production pair when inProduction, else the development pair. */
class AirshipConfigOptions private constructor(builder: Builder) {
    val appKey = if (builder.inProduction) builder.productionAppKey else builder.developmentAppKey
    val appSecret = if (builder.inProduction) builder.productionAppSecret else builder.developmentAppSecret
    val notificationChannel = builder.notificationChannel

    class Builder {
        internal var inProduction = false
        internal var developmentAppKey: String? = null
        internal var developmentAppSecret: String? = null
        internal var productionAppKey: String? = null
        internal var productionAppSecret: String? = null
        internal var notificationChannel: String? = null

        fun setInProduction(value: Boolean) = apply { inProduction = value }
        fun setDevelopmentAppKey(value: String) = apply { developmentAppKey = value }
        fun setDevelopmentAppSecret(value: String) = apply { developmentAppSecret = value }
        fun setProductionAppKey(value: String) = apply { productionAppKey = value }
        fun setProductionAppSecret(value: String) = apply { productionAppSecret = value }
        fun setUrlAllowList(value: Array<String>) = this // Nothing here loads URLs.
        fun setFcmFirebaseAppName(value: String) = this // Nothing here talks to Firebase.
        fun setNotificationChannel(value: String) = apply { notificationChannel = value }
        fun build() = AirshipConfigOptions(this)
    }
}
