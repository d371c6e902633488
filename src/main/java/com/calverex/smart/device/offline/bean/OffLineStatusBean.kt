package com.calverex.smart.device.offline.bean

/**
 * Whether a device's offline reminder is on.
 */
class OffLineStatusBean {
    var enabled: Boolean = false
}
