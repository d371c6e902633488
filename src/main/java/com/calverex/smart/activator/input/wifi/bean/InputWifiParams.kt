// What a caller hands the Wi-Fi pages of the pairing flow.
package com.calverex.smart.activator.input.wifi.bean

import com.calverex.smart.activator.core.kit.bean.ThingActiveWifiInfoBean
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.sdk.bean.WiFiScanResult

/**
 * Every field has a default, so a caller sets only what differs; showSkip alone defaults to true.
 * ActivatorInputWifiManager keeps the instance from the latest launch, and InputWifiActivity hands
 * it to its view model before the pages are created, so each launch replaces the previous one.
 */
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
    val isOpenManualPage: Boolean = false,
    val showSkip: Boolean = true,
    val matter: Boolean = false,
    val matterWifiList: List<WiFiScanResult> = emptyList(),
    val configModeEnum: ConfigModeEnum? = null,
    val forceSelect: Boolean = false,
    val plugPlay: Boolean = false,
    val forceConfigBleWifi: Boolean = false,
    val is5G: Boolean = false,
    val isRetry: Boolean = false,
    val defaultWiFiList: List<ThingActiveWifiInfoBean>? = null,
    val defaultWiFiName: String? = null,
)
