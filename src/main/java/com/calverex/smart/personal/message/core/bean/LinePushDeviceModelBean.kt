package com.calverex.smart.personal.message.core.bean

/** A device of the home and the names of its data points that can push alarms to LINE. */
class LinePushDeviceModelBean {
    var devId: String? = null
    var dps: List<String> = emptyList()
}
