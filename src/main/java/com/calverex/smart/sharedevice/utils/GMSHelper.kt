/*
 * Reports whether the Google Play services package is installed; any exception from the package
 * lookup counts as unavailable.
 */
package com.calverex.smart.sharedevice.utils

import com.calverex.smart.api.MicroContext

object GMSHelper {

    fun isGMSAvailable(): Boolean {
        val pm = MicroContext.getApplication().packageManager
        return runCatching {
            pm.getPackageInfo("com.google.android.gms", 1)
        }.isSuccess
    }
}
