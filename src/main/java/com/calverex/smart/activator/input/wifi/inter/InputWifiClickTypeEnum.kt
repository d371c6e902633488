// How the Wi-Fi page of the pairing flow was left.
package com.calverex.smart.activator.input.wifi.inter

enum class InputWifiClickTypeEnum {
    CONFIRM,
    CANCEL,
    MIX_FREQ,
    NOT_FIND_WIFI,
    SKIP,
}
