package com.calverex.smart.activator.ui.kit.utils

import android.os.Build

/** What a Bluetooth scan needs before it may start. */
object BlueScanPermissionUtil {
    /** Before Android 12 a Bluetooth scan needs the location permission; from 12 on its own scan permission. */
    @JvmStatic
    fun isNeedLocationPermission(): Boolean = Build.VERSION.SDK_INT < Build.VERSION_CODES.S
}
