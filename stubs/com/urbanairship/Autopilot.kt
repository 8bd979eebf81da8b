// Stand-in for Airship's SDK (not served here): take-off through the manifest's autopilot.
package com.urbanairship

import android.content.Context
import android.content.pm.PackageManager

open class Autopilot {
    open fun createAirshipConfigOptions(context: Context): AirshipConfigOptions? = null

    open fun allowEarlyTakeOff(context: Context) = true

    open fun onAirshipReady(airship: UAirship) {}

    companion object {
        private const val AUTOPILOT_META_DATA = "com.urbanairship.autopilot"

        @JvmStatic fun automaticTakeOff(context: Context) {
            val appContext = context.applicationContext
            val metaData = appContext.packageManager
                .getApplicationInfo(appContext.packageName, PackageManager.GET_META_DATA).metaData
            val autopilot = Class.forName(metaData.getString(AUTOPILOT_META_DATA)!!).getDeclaredConstructor().newInstance() as Autopilot
            // Null options throw here; Airship's own autopilot instead loads them from
            // airshipconfig.properties.
            val airship = UAirship.takeOff(appContext, autopilot.createAirshipConfigOptions(appContext)!!)
            autopilot.onAirshipReady(airship)
            airship.channel.create()
        }
    }
}
