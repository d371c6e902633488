package com.calverex.smart.scene.business.eventbus

import com.calverex.smart.scene.model.condition.SceneCondition

/** Posted when a condition made outside the condition screens is complete (type 0), with it. */
data class ExtConditionCompletedModel(val type: Int, val data: SceneCondition?)
