/*
 * Bundles addActions and deleteActions, both null by default, with a required localId, btnId and
 * actionType into one immutable value.
 */
package com.calverex.smart.scene.core.domain.device

import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.createSceneType.ValidateSceneActionEnum

data class ValidateSceneWithoutGatewayParam(
    val addActions: List<SceneAction>? = null,
    val deleteActions: List<SceneAction>? = null,
    val localId: String,
    val btnId: Int,
    val actionType: ValidateSceneActionEnum,
)
