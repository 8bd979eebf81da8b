// Stand-in for Airship's SDK (not served here): the taken-off instance and its parts.
package com.urbanairship

import android.content.Context
import com.urbanairship.channel.AirshipChannel
import com.urbanairship.contact.Contact
import com.urbanairship.push.PushManager

class UAirship private constructor(val airshipConfigOptions: AirshipConfigOptions) {
    val channel = AirshipChannel()
    val pushManager = PushManager()
    val privacyManager = PrivacyManager()
    val contact = Contact()

    companion object {
        private lateinit var applicationContext: Context
        private lateinit var airship: UAirship

        @JvmStatic fun getApplicationContext() = applicationContext

        // Before takeOff this throws UninitializedPropertyAccessException; Airship's shared()
        // throws IllegalStateException.
        @JvmStatic fun shared() = airship

        internal fun takeOff(context: Context, options: AirshipConfigOptions): UAirship {
            applicationContext = context
            airship = UAirship(options)
            return airship
        }
    }
}
