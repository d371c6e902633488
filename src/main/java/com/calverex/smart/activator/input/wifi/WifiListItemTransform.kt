package com.calverex.smart.activator.input.wifi

import com.calverex.smart.activator.core.kit.bean.ThingActiveWifiInfoBean
import com.calverex.smart.activator.input.wifi.presenter.AbsWifiListDataOperator.WifiListItemBean

/**
 * The networks a device saw, as rows of the Wi-Fi list: strongest first, no empty names, a network
 * with sec 0 open; the first and last rows marked.
 */
fun List<ThingActiveWifiInfoBean>?.transformWifiInfoBean(): List<WifiListItemBean> {
    val rows = orEmpty().filter { !it.ssid.isNullOrEmpty() }
        .sortedByDescending { it.rssi }
        .map { WifiListItemBean(ssid = it.ssid, needWifiPwd = it.sec != 0, signalStrengthLevel = it.level) }
    rows.firstOrNull()?.isFirst = true
    rows.lastOrNull()?.isBottom = true
    return rows
}
