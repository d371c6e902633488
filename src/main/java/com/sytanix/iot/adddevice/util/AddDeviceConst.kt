/*
 * Activation-state codes and the SPUtils keys under which AddDeviceUtil stores Wi-Fi and
 * name-filter JSON.
 */
package com.sytanix.iot.adddevice.util

class AddDeviceConst {
    companion object {
        const val DEVICE_UN_ACTIVATED = 0x00 // 未激活
        const val DEVICE_ACTIVATED = 0x01 // 已激活
        const val KEY_WIFI_JSON="wifi_json"
        const val KEY_FILTER_JSON="filter_json"
    }
}
