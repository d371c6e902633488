/*
 * Reports whether the device's location service is on, returning true when either the GPS or the
 * network location provider is enabled.
 */
package com.sytanix.baselib.utils

import android.content.Context
import android.location.LocationManager

class LocationUtils {
    companion object {
        /**
         * Taken from AppContext once, when the companion object is first used.
         */
        val context: Context = AppContext.getInstance().context
        fun isLocServiceEnable(): Boolean {
            val locationManager =
                context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            val gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
            val network =
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
            return if (gps || network) {
                true
            } else {
                false
            }
        }

    }
}
