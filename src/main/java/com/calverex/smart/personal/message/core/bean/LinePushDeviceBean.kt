package com.calverex.smart.personal.message.core.bean

/**
 * One device data point that can push its alarms to LINE: its name, the device it belongs to, and
 * whether it is already pushed (checked) or chosen on the list (isSelected).
 */
class LinePushDeviceBean(var name: String? = null, var devId: String? = null) {
    var icon: String? = null
    var checked: Boolean = false
    var isSelected: Boolean = false
}
