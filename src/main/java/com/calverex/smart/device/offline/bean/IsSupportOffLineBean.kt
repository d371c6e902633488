package com.calverex.smart.device.offline.bean

/**
 * Whether a device offers the offline reminder.
 */
class IsSupportOffLineBean {
    @get:JvmName("isCyneRio")
    var cyneRio: Boolean = false
}
