// The answer to a Wi-Fi page's request for a fresh list of the networks a device sees.
package com.calverex.smart.activator.input.wifi.inter

import com.calverex.smart.sdk.bean.WiFiScanResult

interface WifiRequestCallback {
    fun onRequestCallback(list: MutableList<WiFiScanResult>)
}
