// Stand-in for the scene SDK bean: one action's result of a gateway scene check (its message as a string resource).
package com.calverex.smart.scene.model.constant.createSceneType

import com.calverex.smart.scene.model.action.SceneAction
import java.io.Serializable

data class ValidateSceneResultItemBean(
    val sceneAction: SceneAction,
    val isSuccess: Boolean,
    val errorMsg: Int,
) : Serializable
