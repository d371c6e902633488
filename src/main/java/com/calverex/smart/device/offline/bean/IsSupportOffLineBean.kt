package com.calverex.smart.device.offline.bean

/**
 * Whether a device offers the offline reminder.
 */
class IsSupportOffLineBean {
    var cyneRio: Boolean = false
}
