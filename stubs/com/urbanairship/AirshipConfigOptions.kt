// Stand-in for Airship's SDK, which no registry here serves: the config options it is built with.
package com.urbanairship

/** The app key and secret are the production pair when inProduction, else the development pair. */
class AirshipConfigOptions private constructor(
    val inProduction: Boolean,
    val appKey: String?,
    val appSecret: String?,
    val urlAllowList: Array<String>,
    val fcmFirebaseAppName: String?,
    val notificationChannel: String?,
) {
    class Builder {
        private var inProduction = false
        private var developmentAppKey: String? = null
        private var developmentAppSecret: String? = null
        private var productionAppKey: String? = null
        private var productionAppSecret: String? = null
        private var urlAllowList = emptyArray<String>()
        private var fcmFirebaseAppName: String? = null
        private var notificationChannel: String? = null

        fun setInProduction(value: Boolean) = apply { inProduction = value }
        fun setDevelopmentAppKey(value: String) = apply { developmentAppKey = value }
        fun setDevelopmentAppSecret(value: String) = apply { developmentAppSecret = value }
        fun setProductionAppKey(value: String) = apply { productionAppKey = value }
        fun setProductionAppSecret(value: String) = apply { productionAppSecret = value }
        fun setUrlAllowList(value: Array<String>) = apply { urlAllowList = value }
        fun setFcmFirebaseAppName(value: String) = apply { fcmFirebaseAppName = value }
        fun setNotificationChannel(value: String) = apply { notificationChannel = value }

        fun build() = AirshipConfigOptions(
            inProduction,
            if (inProduction) productionAppKey else developmentAppKey,
            if (inProduction) productionAppSecret else developmentAppSecret,
            urlAllowList,
            fcmFirebaseAppName,
            notificationChannel,
        )
    }
}
