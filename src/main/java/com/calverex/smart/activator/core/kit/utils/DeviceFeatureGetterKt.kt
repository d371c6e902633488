/*
 * Answers device-feature questions. One helper compares a device's uuid with the uuid stored for a
 * Matter discovery id in a module-level map that callers fill through
 * getMatterDiscoverUniqueIdMap. The other looks up cached discovery data for a scanned device and
 * asks its scan bean for a capability flag.
 */
package com.calverex.smart.activator.core.kit.utils

import android.text.TextUtils

import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.sdk.bean.DeviceBean

import unnamed.DeviceCache

/**
 * 存是否是相同的 matter 设备索引，key为 matterDiscoverUniqueId
 */
private val matterDiscoverUniqueIdMap = mutableMapOf<String, String?>()

/**
 * 获取存储 matterDiscoverUniqueId 和设备 uuid 的map
 */
fun getMatterDiscoverUniqueIdMap() = matterDiscoverUniqueIdMap

/**
 * 判断是 matter 的设备是否相同
 * @return true 相同
 */
fun DeviceBean.isSameMatterDiscoverDevice(uniqueId: String): Boolean {
    val deviceDbUUID = this.uuid
    // An unknown id gives null, and TextUtils.equals treats two nulls as equal, so a device with a
    // null uuid matches an unknown id.
    val mainDeviceUUID = matterDiscoverUniqueIdMap[uniqueId]
    logi("current deviceBean = $deviceDbUUID , connect uuid = $mainDeviceUUID")
    return TextUtils.equals(mainDeviceUUID, deviceDbUUID)
}

/**
 * 判断设备是否支持跳过配网获取wifi列表流程
 */
fun ThingActivatorScanDeviceBean.isSupportObtainWifiListBeforeActive(): Boolean {
    val deviceData = DeviceCache.getDiscoverDeviceData(this)
    if (deviceData == null) {
        loge("isSupportObtainWifiListBeforeActive deviceData is Null !")
        return false
    }
    logi("isSupportObtainWifiListBeforeActive deviceData = $deviceData")
    // Returns false when the cached data has no scanDeviceBean, and true only when
    // capabilityEnable reports the flag as set.
    return deviceData.scanDeviceBean?.capabilityEnable(256) == true
}
