// The answer of the Wi-Fi page of the pairing flow.
package com.calverex.smart.activator.input.wifi.inter

interface InputWifiCallback {
    fun wifiInfo(ssid: String?, password: String?, clickType: InputWifiClickTypeEnum)
}
