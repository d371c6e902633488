// Stand-in for the scene SDK: a single device or a device group.
package com.calverex.smart.scene.model.constant

enum class DeviceType {
    COMMON_DEVICE,
    GROUP_DEVICE
}
