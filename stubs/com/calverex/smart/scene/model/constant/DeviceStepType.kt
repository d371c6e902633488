// Stand-in for the scene SDK: the direction of a stepped device action (turn up or turn down),
// stored in the action's "type".
package com.calverex.smart.scene.model.constant

enum class DeviceStepType(val type: String) {
    HIGH("high"),
    LOW("low")
}
