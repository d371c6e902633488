package com.calverex.smart.scene.construct.detail

import com.calverex.smart.scene.model.RoomTag
import com.calverex.smart.scene.model.condition.SceneCondition

/** A condition of the scene shown on the detail page, with the room tags its device names are read from. */
data class DiffSceneCondition(
    val conditionData: SceneCondition,
    val roomTagsData: List<RoomTag>?,
)
