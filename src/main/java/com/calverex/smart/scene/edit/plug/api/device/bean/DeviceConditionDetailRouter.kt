package com.calverex.smart.scene.edit.plug.api.device.bean

import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.CONDITION_STYLE_TRIGGER

/** Opening the datapoint page of a device condition, the one at index when editing. */
data class DeviceConditionDetailRouter(
    val deviceId: String? = null,
    val index: Int? = null,
    val isFromRN: Boolean = false,
    val conditionGenre: Int = CONDITION_STYLE_TRIGGER,
    val bizType: Int? = null,
    val deviceCondition: SceneCondition? = null
)
