package com.calverex.smart.activator.ui.kit.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/** The permission checks the pairing screens make before scanning. */
object PermissionUtil {
    /** Whether either the fine or the coarse location permission is granted. */
    @JvmStatic
    fun checkOneLocationPermission(context: Context): Boolean =
        listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).any {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
}
