package com.calverex.smart.activator.input.wifi

import android.content.Context
import android.content.Intent
import android.provider.Settings
import com.calverex.smart.activator.input.wifi.bean.InputWifiParams
import com.calverex.smart.activator.input.wifi.inter.InputWifiCallback
import com.calverex.smart.activator.input.wifi.inter.InputWifiRefreshRequest

/**
 * The entry to the Wi-Fi choice of the pairing flow. The module's own list page is not in the
 * build yet: the user picks the network in the system Wi-Fi settings, and the calling page reads
 * the connected network when it resumes, so the callback is not called.
 */
object ActivatorInputWifiManager {
    @JvmStatic
    fun launchWifiFreqList(context: Context, params: InputWifiParams, callback: InputWifiCallback) =
        openWifiSettings(context)

    @JvmStatic
    fun launchInputWifi(context: Context, params: InputWifiParams, callback: InputWifiCallback) =
        openWifiSettings(context)

    /** The same entry for a list the caller can refresh (the networks a device saw). */
    @JvmStatic
    fun launchInputWifi(
        context: Context,
        params: InputWifiParams,
        refreshRequest: InputWifiRefreshRequest,
        callback: InputWifiCallback
    ) = openWifiSettings(context)

    private fun openWifiSettings(context: Context) {
        context.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
