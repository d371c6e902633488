package com.calverex.smart.messagepush.utils

import android.content.pm.PackageManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext

/**
 * Permission checks of the push services. Like the outdoor map's helper, isPermissionExist tells
 * whether the app's manifest declares the permission, not whether it was granted.
 */
object PermissionsUtils {
    private const val TAG = "PermissionsUtils"

    @JvmStatic
    fun isPermissionExist(permission: String): Boolean {
        return try {
            val app = MicroContext.getApplication()
            app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS)
                .requestedPermissions?.contains(permission) == true
        } catch (e: Exception) {
            L.w(TAG, "permission check failed: ${e.message}")
            false
        }
    }
}
