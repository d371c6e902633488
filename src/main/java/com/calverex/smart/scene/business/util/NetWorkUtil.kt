package com.calverex.smart.scene.business.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.calverex.smart.api.MicroContext

/**
 * Whether the app is online.
 */
object NetWorkUtil {
    /** True when the active network has internet access. */
    fun isNetWorkAvailable(): Boolean {
        val manager = MicroContext.getApplication()
            .getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
