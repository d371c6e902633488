/*
 * Answers a Wi-Fi list request: Send.apply reads WifiHelper's scan results, turns each SSID into a
 * Wifi with an empty password, and returns the list wrapped in a Result.
 */
package com.sytanix.iot.adddevice.model.bean

import android.net.wifi.ScanResult

import com.sytanix.baselib.bean.BaseBean
import com.sytanix.basesdk.base.BaseSend
import com.sytanix.common.utils.WifiHelper

import java.util.ArrayList

/**
 * desction: 扫描wifi回调
 */
class GetWifiListBean : BaseBean<GetWifiListBean.Result>() {

    data class Result(val data: ArrayList<Wifi>)

    data class Send(val id: String = "") : BaseSend() {

        override fun apply(): BaseBean<*>? {
            val results: List<ScanResult>? = WifiHelper.getInstance().scanResults
            val list = ArrayList<Wifi>()
            // Null scan results throw here, while an empty list gives an empty Result.
            results!!.forEach {
                list.add(Wifi(it.SSID, ""))
            }
            return GetWifiListBean().apply {
                result = Result(list)
            }
        }
    }
}
