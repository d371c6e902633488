// A Wi-Fi page asks its caller to refresh the list of networks; the answer goes to the callback.
package com.calverex.smart.activator.input.wifi.inter

interface InputWifiRefreshRequest {
    fun request(type: String, callback: WifiRequestCallback)
}
