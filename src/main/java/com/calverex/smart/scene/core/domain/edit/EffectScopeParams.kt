package com.calverex.smart.scene.core.domain.edit

import androidx.annotation.Keep
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.ConditionMatch
import com.calverex.smart.scene.model.edit.PreCondition

/**
 * The effect scope being edited: the preconditions (effective period), and the status conditions
 * with how they match. Destructured by position, in the order updateEffectScope takes them.
 */
@Keep
data class EffectScopeParams(
    var scenePreConditions: List<PreCondition>? = null,
    var statusConditionMatch: ConditionMatch? = null,
    var statusConditions: List<SceneCondition>? = null,
)
