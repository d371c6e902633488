/*
 * Decides whether a device is an election sub-device: its category marks dynamic-gateway support
 * and it communicates through another device's id. Private helpers also judge online state and
 * gateway election support from DeviceBean flags and meta.
 */
package com.calverex.smart.device.info.utils

import android.text.TextUtils

import com.calverex.smart.sdk.bean.DeviceBean

object ElectionGatewayUtils {

    /**
     * Takes the first comma-separated field of the category, e.g. "ab3x,yy" gives "ab3x"; an empty
     * category gives "".
     */
    private fun getDeviceMainVenderId(pcc: String) =
        if (!TextUtils.isEmpty(pcc)) pcc.split(",")[0] else ""

    private fun isOnline(data: DeviceBean): Boolean {
        // Bluetooth, mesh or beacon devices without Wi-Fi count as online.
        return if (data.isBluetooth || data.isBleMesh || data.isBeacon) {
            if (data.getProductBean().hasWifi()) {
                if (data.isBlueMeshWifi) data.isCloudOnline else {
                    data.isOnline
                }
            } else true
        } else {
            data.isOnline
        }
    }

    private fun isSupportDynamicGateway(deviceBean: DeviceBean): Boolean {
        return try {
            val pcc: String = deviceBean.category
            val mainVenderId = getDeviceMainVenderId(pcc)
            // The third character must be '3'; a field shorter than three characters throws, and
            // the catch returns false.
            if (!TextUtils.isEmpty(mainVenderId) && mainVenderId.get(2) == '3') {
                true
            } else false
        } catch (e: Exception) {
            false
        }
    }

    private fun isSupportElection(deviceBean: DeviceBean?): Boolean {
        deviceBean ?: return false
        //网关是否支持 选举功能
        return if (isOnline(deviceBean) && deviceBean.devId == deviceBean.communicationId) {
            deviceBean.meta?.get("supportElection") as? Boolean ?: false
        } else false
    }

    fun isElectionSubDevice(deviceBean: DeviceBean): Boolean {
        return isSupportDynamicGateway(deviceBean)
                && deviceBean.communicationId != deviceBean.devId
    }
}
