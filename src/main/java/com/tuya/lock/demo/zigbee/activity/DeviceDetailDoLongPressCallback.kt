package com.tuya.lock.demo.zigbee.activity

/** What the detail screen's long-press password dialog reports to: its screen and the password entered. */
class DeviceDetailDoLongPressCallback(@JvmField val detail: DeviceDetail) {
    @JvmField
    var password: String? = null
}
