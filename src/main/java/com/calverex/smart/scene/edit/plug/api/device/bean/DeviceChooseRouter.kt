package com.calverex.smart.scene.edit.plug.api.device.bean

import com.calverex.smart.scene.model.constant.CONDITION_STYLE_TRIGGER
import com.calverex.smart.scene.model.constant.createSceneType.OperateSceneSchemeEnum

/** Opening the device chooser for a condition or an action. */
data class DeviceChooseRouter(
    val conditionType: Int = 0,
    val zigbeeDevId: String? = null,
    val operateSchema: OperateSceneSchemeEnum = OperateSceneSchemeEnum.SCHEMA_NORMAL,
    val isFromRn: Boolean = false,
    val conditionGenre: Int = CONDITION_STYLE_TRIGGER,
    val bizType: Int? = 128,
    val roomId: Long? = null
)
