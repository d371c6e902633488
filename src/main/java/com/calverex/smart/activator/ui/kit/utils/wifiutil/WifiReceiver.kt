/*
 * Maps three Wi-Fi broadcasts onto one listener. Network-state changes report connected or
 * disconnected, Wi-Fi switching off also reports disconnected, and finished scans report results.
 * With no listener set, broadcasts are dropped.
 */
package com.calverex.smart.activator.ui.kit.utils.wifiutil

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.NetworkInfo
import android.net.wifi.WifiManager

/**
 * Turns the Wi-Fi broadcasts that [Wifi] registers for into connected, disconnected and
 * scan-result calls on its listener.
 */
class WifiReceiver : BroadcastReceiver() {
    /**
     * Null until set, and may be set back to null to stop the calls.
     */
    private var listener: DefaultOnReceiveBroadcastListener? = null

    fun setOnReceiveBroadcastListener(listener: DefaultOnReceiveBroadcastListener?) {
        this.listener = listener
    }

    @Suppress("DEPRECATION")
    override fun onReceive(context: Context?, intent: Intent?) {
        val l = listener ?: return
        when (intent?.action) {
            WifiManager.NETWORK_STATE_CHANGED_ACTION -> {
                val info = intent.getParcelableExtra<NetworkInfo>(WifiManager.EXTRA_NETWORK_INFO)
                // Intermediate states such as connecting are ignored; only CONNECTED and
                // DISCONNECTED reach the listener, and a missing extra reaches neither.
                when (info?.state) {
                    NetworkInfo.State.CONNECTED -> l.onWifiConnected()
                    NetworkInfo.State.DISCONNECTED -> l.onWifiDisConnected()
                    else -> {}
                }
            }
            WifiManager.WIFI_STATE_CHANGED_ACTION -> {
                // Only the disabled state counts; enabling, or -1 when the extra is missing, does
                // nothing.
                if (intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, -1) == WifiManager.WIFI_STATE_DISABLED) {
                    l.onWifiDisConnected()
                }
            }
            WifiManager.SCAN_RESULTS_AVAILABLE_ACTION -> l.onWifiScanResult()
        }
    }

    /** Listener whose calls do nothing until overridden. */
    open class DefaultOnReceiveBroadcastListener {
        open fun onWifiConnected() {}
        open fun onWifiDisConnected() {}
        open fun onWifiScanResult() {}
    }
}
