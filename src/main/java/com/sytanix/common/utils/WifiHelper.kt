/*
 * A process-wide singleton over the system Wi-Fi and connectivity services for the add-device
 * flow. It keeps no state: each property fetches its service through the app context on every use.
 * addNetwork joins through a WifiConfiguration and answers at once; changeWifi files a network
 * request whose outcome comes through its callback, which is later passed to
 * unregisterNetworkCallback to release the request.
 */
package com.sytanix.common.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.ScanResult
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.net.wifi.WifiNetworkSpecifier
import android.os.Build
import androidx.annotation.RequiresApi
import com.sytanix.baselib.utils.AppContext

/**
 * The phone's Wi-Fi for the add-device flow: its state, the current connection, the last scan, and
 * joining a network (a device hotspot or the home network).
 */
class WifiHelper private constructor() {

    /**
     * Chooses how addNetwork fills the configuration: a WEP key, a WPA pre-shared key or no key.
     */
    enum class WifiCipherType { WIFICIPHER_WEP, WIFICIPHER_WPA, WIFICIPHER_NOPASS }

    companion object {
        /**
         * Created on the first getInstance call, and only once even if threads race.
         */
        private val helper by lazy { WifiHelper() }

        @JvmStatic
        fun getInstance(): WifiHelper = helper
    }

    private val context: Context get() = AppContext.getInstance().context

    private val wifiManager: WifiManager
        get() = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

    private val connectivityManager: ConnectivityManager
        get() = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    fun isWifiEnabled(): Boolean = wifiManager.isWifiEnabled

    fun getConnectionWifiInfo(): WifiInfo = wifiManager.connectionInfo

    /**
     * The results of the system's last scan; nothing here starts a scan.
     */
    val scanResults: List<ScanResult>?
        get() = wifiManager.scanResults

    /** Adds the network with the given cipher and switches to it; true when the phone took it. */
    @Suppress("DEPRECATION")
    fun addNetwork(ssid: String, password: String, type: WifiCipherType): Boolean {
        val config = WifiConfiguration().apply {
            // WifiConfiguration wants the SSID and text keys quoted: ssid Home becomes "Home".
            SSID = "\"" + ssid + "\""
            when (type) {
                WifiCipherType.WIFICIPHER_NOPASS -> allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
                WifiCipherType.WIFICIPHER_WEP -> {
                    wepKeys[0] = "\"" + password + "\""
                    wepTxKeyIndex = 0
                    allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
                    // WEP uses key slot 0, shared-key authentication and no key management.
                    allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED)
                }
                WifiCipherType.WIFICIPHER_WPA -> {
                    preSharedKey = "\"" + password + "\""
                    allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK)
                }
            }
        }
        val netId = wifiManager.addNetwork(config)
        // addNetwork returns -1 on failure; enableNetwork with true disables the other networks,
        // so the phone moves to this one.
        return netId != -1 && wifiManager.enableNetwork(netId, true)
    }

    /** Asks the system for the network (Android 10 and later); the outcome reaches [callback]. */
    @RequiresApi(Build.VERSION_CODES.Q)
    fun changeWifi(ssid: String, password: String, callback: ConnectivityManager.NetworkCallback): Boolean {
        val specifier = WifiNetworkSpecifier.Builder().setSsid(ssid).apply {
            // An empty password requests an open network; any other password requests WPA2.
            if (password.isNotEmpty()) setWpa2Passphrase(password)
        }.build()
        val request = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .setNetworkSpecifier(specifier)
            .build()
        connectivityManager.requestNetwork(request, callback)
        // True only means the request was filed.
        return true
    }

    fun unregisterNetworkCallback(callback: ConnectivityManager.NetworkCallback) {
        // Must be given the same callback that was passed to changeWifi.
        connectivityManager.unregisterNetworkCallback(callback)
    }
}
