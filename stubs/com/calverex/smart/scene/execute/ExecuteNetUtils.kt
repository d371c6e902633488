// Stand-in for the scene SDK's network checks before a run, read from Android's connectivity
// service.
package com.calverex.smart.scene.execute

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

object ExecuteNetUtils {

    private fun capabilities(context: Context): NetworkCapabilities? {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        return cm?.getNetworkCapabilities(cm.activeNetwork)
    }

    @JvmStatic
    fun isConnectedViaWifi(context: Context): Boolean =
        capabilities(context)?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true

    @JvmStatic
    fun isConnectedButNoInternet(context: Context): Boolean {
        val caps = capabilities(context) ?: return false
        return !caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    }
}
