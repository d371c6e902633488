// Stand-in for the scene SDK: a device or group offered for a scene's condition or action.
package com.calverex.smart.scene.model.device

import com.calverex.smart.scene.model.constant.DeviceChooseType
import com.calverex.smart.scene.model.constant.DeviceType

data class DeviceChooseItem(
    val deviceType: DeviceChooseType,
    val deviceName: String?,
    val deviceId: String?,
    val iconUrl: String?,
    val type: DeviceType
)
