// Stand-in for the scene SDK bean: the result of a gateway scene check, the actions that passed and those that failed.
package com.calverex.smart.scene.model.constant.createSceneType

import java.io.Serializable

data class ValidateSceneResultBean(
    val successTasks: List<ValidateSceneResultItemBean>?,
    val failTasks: List<ValidateSceneResultItemBean>?,
    val actionType: ValidateSceneActionEnum,
) : Serializable
