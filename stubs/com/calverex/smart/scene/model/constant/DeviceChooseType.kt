// Stand-in for the scene SDK: what a device is being chosen for in a scene.
package com.calverex.smart.scene.model.constant

enum class DeviceChooseType {
    DEVICE_CHOOSE_ACTION,
    DEVICE_CHOOSE_CONDITION,
    DEVICE_CHOOSE_FACE,
    DEVICE_CHOOSE_LOCK
}
