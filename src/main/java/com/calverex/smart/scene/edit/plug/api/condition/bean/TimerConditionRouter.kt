package com.calverex.smart.scene.edit.plug.api.condition.bean

import com.calverex.smart.scene.model.condition.SceneCondition

/** Opening the timer condition page: the edited condition's index and value, when editing. */
data class TimerConditionRouter(
    val index: Int? = null,
    val timerCondition: SceneCondition? = null,
    val isFromRn: Boolean = false,
    val bizType: Int? = null
)
