/*
 * Stateless helpers that read Wi-Fi and connectivity state from the SDK application or a given
 * context. hasConnectedWifi checks the active network's transport, and isEnabled reads the
 * WifiManager switch. Both is5G variants return false without a location permission. Otherwise
 * they hand an SSID to SmartWifiScanManager.determineWifiType, taking the current SSID from Wifi's
 * cache.
 */
package com.calverex.smart.activator.ui.kit.utils.wifiutil

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.ui.kit.utils.DynmicConfigManager
import com.calverex.smart.activator.ui.kit.utils.PermissionUtil
import com.calverex.smart.android.common.scanhelper.SmartWifiScanManager
import com.calverex.smart.sdk.ThingSdk

object NetworkUtils {

    /**
     * 获取当前连接网络的频率
     */
    private fun getWifiConnectedFrequency(): Int {
        val application = ThingSdk.getApplication()
        val wifiManager = application.applicationContext
            .getSystemService(Context.WIFI_SERVICE) as WifiManager
        // Returns -1 when WifiManager has no connection info; otherwise it returns the frequency
        // WifiInfo reports, in MHz.
        val wifiInfo: WifiInfo = wifiManager.connectionInfo ?: return -1
        val connectFrequency = wifiInfo.frequency
        logi("getWifiConnectedFrequency : $connectFrequency")
        return connectFrequency
    }

    /**
     * 是否已经链接上了WIFI
     */
    fun hasConnectedWifi(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        connectivityManager.run {
            // No active network, or no capabilities for it, both count as not connected. Only the
            // active network is checked, so a Wi-Fi link that is not the default network gives
            // false.
            val network = activeNetwork ?: return false
            val capabilities = getNetworkCapabilities(network) ?: return false
            return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
        }
    }

    /**
     * 是否是5G
     */
    fun is5G(): Boolean {
        val application = ThingSdk.getApplication()
        // Without a location permission, false is returned and determineWifiType is never called.
        // The SSID comes from Wifi.getCurrentSsid, which may serve a cached value.
        return if (PermissionUtil.checkOneLocationPermission(application)) {
            SmartWifiScanManager.determineWifiType(application, Wifi.getCurrentSsid(), 2)
        } else false
    }

    /**
     * 返回WIFI是否打开了
     */
    val isEnabled: Boolean
        get() = (ThingSdk.getApplication().applicationContext
            .getSystemService(Context.WIFI_SERVICE) as WifiManager?)!!
            .isWifiEnabled

    /**
     * 是否是5G
     */
    fun is5G(ssid: String): Boolean {
        val application = ThingSdk.getApplication()
        return if (PermissionUtil.checkOneLocationPermission(application)) {
            // The passed ssid is used only when it is non-empty and the dynamic config enables the
            // Wi-Fi list dialog. For example, is5G("Office") with the dialog disabled still checks
            // the currently connected SSID.
            val targetSsid =
                if (ssid.isEmpty() || !DynmicConfigManager.enableWifiListDialog()) Wifi.getCurrentSsid() else ssid
            SmartWifiScanManager.determineWifiType(application, targetSsid, 2)
        } else false
    }
}
