/*
 * Mutable record of a device's connection mode and its last change time.
 */
package com.calverex.sdk.device.bean

/**
 * Every field has a default, so it can be built without arguments.
 */
data class LowPowerConnectResult(
    var lastConnectChangeTime: Long = 0L,
    var devId: String = "",
    // 是否为低功耗连接
    var lowPowerConnect: Boolean = false
)
