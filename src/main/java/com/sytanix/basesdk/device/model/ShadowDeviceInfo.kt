/*
 * Holds a device's reported state as four nullable sections: base identity, network settings, a
 * numeric status and version strings, and extends BaseResult. Serialized keys match the Kotlin
 * property names, apart from prdCode.
 */
package com.sytanix.basesdk.device.model

import com.google.gson.annotations.SerializedName
import com.sytanix.baselib.bean.BaseResult

data class ShadowDeviceInfo(
    val base: Base?,
    val net: Net?,
    val status: Long?,
    val vers: Vers?
):BaseResult() {
    data class Net(
        val dns: String,
        val gw: String,
        val ip: String,
        val netmask: String
    )

    data class Battery(
        val act: Long,
        val cap: Long,
        val sn: String
    )

    /**
     * Battery is the only optional section inside Base, defaulting to null, while wifi is
     * required; the product code is read from the JSON key prd_code.
     */
    data class Base(
        val battery: Battery? = null,
        val did: String,
        @SerializedName("prd_code")
        val prdCode: String,
        val sn: String,
        val wifi: Wifi
    )

    data class Wifi(
        val bssid: String,
        val level: Long,
        val mac: String,
        val rssi: String,
        val ssid: String
    )

    data class Vers(
        val hw: String,
        val mcu: String,
        val sdk: String,
        val sys: String
    )
}
