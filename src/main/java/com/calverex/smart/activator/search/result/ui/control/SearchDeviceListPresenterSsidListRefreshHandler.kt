package com.calverex.smart.activator.search.result.ui.control

import com.calverex.smart.activator.core.kit.bean.ThingActiveWifiInfoBean
import com.calverex.smart.activator.input.wifi.inter.WifiRequestCallback
import com.calverex.smart.activator.search.result.util.i
import com.calverex.smart.sdk.bean.WiFiScanResult

/**
 * Converts the refreshed wifi list into scan results and hands them to [callback].
 */
internal fun ssidListRefreshHandler(callback: WifiRequestCallback): (List<ThingActiveWifiInfoBean>) -> Unit =
    {
        i("fetchDeviceSsidListByRefresh update $it")
        callback.onRequestCallback(it.map { bean ->
            WiFiScanResult(bean.sec, bean.ssid, bean.ssid, 1, 1, bean.rssi)
        }.toMutableList())
    }
