/*
 * Describes one discovered device: its identity, display data, the scan types that found it, the
 * activation modes it supports and its product-replacement data. Matter details sit in an optional
 * extra object. The two derived properties read from that object and yield null when it is absent.
 */
package com.calverex.smart.activator.core.kit.bean

import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.sdk.bean.ThingMatterDiscovery
import java.io.Serializable

/**
 * Only uniqueId is immutable. Each instance gets its own new empty mutable lists by default.
 */
class ThingActivatorScanDeviceBean(
    val uniqueId: String = "",
    var name: String? = "",
    var icon: String? = "",
    var scanDeviceTypeList: MutableList<ThingActivatorScanType> = mutableListOf(),
    var supprotActivatorTypeList: MutableList<ThingDeviceActiveModeEnum> = mutableListOf(),
    var pid: String? = "",
    //是否支持5G wifi
    var isSupport5G: Boolean = false,
    //是否是IPC设备
    var isIpcDevice: Boolean = false,
    //附加数据
    var matterInfoExtra: ThingMatterDiscovery? = null,
    var bindLevel: Int = 0,
    var supportProductReplace: Boolean = false,
    var priorProductId: String? = null,

    // IPC和BLE开启产品替换的原PID（ IPC/BLE父PID, BLE WifiConfig PID或BLE单品PID）
    var categroyPid:String?=null,
) : Serializable {

    /**
     * matter-设备类型
     */
    val matterDeviceType get() = matterInfoExtra?.deviceType

    /**
     * matter-ThingMatter标识
     */
    val isThingMatter get() = matterInfoExtra?.isThingMatter

    /**
     * Builds the text from most fields but leaves out categroyPid.
     */
    override fun toString(): String {
        return "ThingActivatorScanDeviceBean(uniqueId='$uniqueId', name=$name, icon=$icon, " +
                "scanDeviceTypeList=$scanDeviceTypeList, " +
                "supprotActivatorTypeList=$supprotActivatorTypeList, pid=$pid, " +
                "isSupport5G=$isSupport5G, isIpcDevice = $isIpcDevice, " +
                "matterInfoExtra=$matterInfoExtra, bindLevel=$bindLevel, " +
                "+supportProductReplace=$supportProductReplace, " +
                " +priorProductId=$priorProductId)"
    }
}
