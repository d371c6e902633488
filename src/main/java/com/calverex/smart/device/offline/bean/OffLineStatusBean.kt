package com.calverex.smart.device.offline.bean

/**
 * Whether a device's offline reminder is on.
 */
class OffLineStatusBean {
    @get:JvmName("isEnabled")
    var enabled: Boolean = false
}
