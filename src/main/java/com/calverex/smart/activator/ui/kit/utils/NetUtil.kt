package com.calverex.smart.activator.ui.kit.utils

import android.content.Context
import com.calverex.smart.activator.ui.kit.utils.wifiutil.NetworkUtils

/** The phone's network as pairing needs it. */
object NetUtil {
    /** Whether the phone's active network is a Wi-Fi one. */
    @JvmStatic
    fun isWifiConnected(context: Context): Boolean = NetworkUtils.hasConnectedWifi(context)
}
