// Stand-in for the scene SDK: how a device data point's value is shown (a countdown or a
// percentage, in one of two scales, or plain), keyed by the schema's input type.
package com.calverex.smart.scene.model.constant

enum class DeviceDpValueType(val type: String) {
    DP_VALUE_TYPE_NORMAL(""),
    DP_VALUE_TYPE_COUNTDOWN("countdown"),
    DP_VALUE_TYPE_COUNTDOWN_1("countdown1"),
    DP_VALUE_TYPE_PERCENT("percent"),
    DP_VALUE_TYPE_PERCENT_1("percent1")
}
