/*
 * Holds a scene's extra settings beside its conditions: name, preconditions, color, icon, top
 * flag, bound rooms and match mode.
 */
package com.calverex.smart.scene.core.domain.edit

import androidx.annotation.Keep
import com.calverex.smart.scene.model.constant.ConditionMatch
import com.calverex.smart.scene.model.edit.PreCondition

@Keep
data class ExtConditionParams(
    var sceneName: String? = null,
    var scenePreConditions: List<PreCondition>? = null,
    var displayColor: String? = null,
    var sceneIcon: String? = null,
    var showTop: Boolean? = true,
    var bindRoomIds: List<Long> = ArrayList(),
    var conditionMatch: ConditionMatch? = ConditionMatch.MATCH_TYPE_OR,
)
