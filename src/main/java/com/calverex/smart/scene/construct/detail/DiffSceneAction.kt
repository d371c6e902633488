package com.calverex.smart.scene.construct.detail

import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.RoomTag
import com.calverex.smart.scene.model.action.SceneAction

/**
 * An action of the scene shown on the detail page, with the room tags its device names are read
 * from and the manual scenes an action that runs a scene names.
 */
data class DiffSceneAction(
    val actionData: SceneAction,
    val roomTagsData: List<RoomTag>?,
    val normalSceneList: List<NormalScene>?,
)
