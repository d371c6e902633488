// What a caller hands the Wi-Fi pages of the pairing flow.
package com.calverex.smart.activator.input.wifi.bean

import com.calverex.smart.activator.core.kit.bean.ThingActiveWifiInfoBean
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum

data class InputWifiParams(
    val is5GSupport: Boolean = false,
    val isSettingConnect: Boolean = false,
    val showDontChangeWifi: Boolean = false,
    val support5G: Boolean = false,
    val apList: List<ThingActiveWifiInfoBean>? = null,
    val linkMode: ConfigModeEnum? = null,
    val isApMode: Boolean = false,
    val disableDefaultConfig: Boolean = false,
    val wifiList: List<ThingActiveWifiInfoBean> = emptyList(),
    val defaultSsid: String? = null,
)
