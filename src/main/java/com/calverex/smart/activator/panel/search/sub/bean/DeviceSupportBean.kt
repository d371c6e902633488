package com.calverex.smart.activator.panel.search.sub.bean

/** The cloud's answer whether a device supports a feature (here: choosing rooms for sub-devices). */
class DeviceSupportBean {
    var support: Boolean = false
}
