package com.calverex.smart.outdoor.outdoor.plugin.values.add.api

import androidx.annotation.Keep

/**
 * 增值服务信息
 */
@Keep
data class SmartServiceInfoBean(
    /**
     * 设备节点对应的用户
     */
    val uuid: String,
    /**
     * 设备id
     */
    val devId: String,
    /**
     * 该设备的多个增值服务certificate与服务的关联关系
     */
    val abilityMap: MutableMap<String,DeviceValuesAddStatusBean>? = mutableMapOf(),
)
