package com.calverex.smart.scene.edit.plug.api.device.bean

import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.DeviceType

/** Opening a device action: a new one when index is null, else the action at index. */
data class DeviceActionDetailRouter(
    val deviceId: String? = null,
    val deviceType: DeviceType = DeviceType.COMMON_DEVICE,
    val index: Int? = null,
    val sceneAction: SceneAction? = null,
    val isFromRN: Boolean = false,
    val bizType: Int? = null,
    val zigbeeDevId: String? = null
)
