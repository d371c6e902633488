/*
 * Pairs a normal scene with its status type and an optional manual scene list, which defaults to
 * null.
 */
package com.calverex.smart.scene.home.automation

import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.SceneStatusType

data class DiffNormalScene(
    val normalScene: NormalScene,
    val sceneStatusType: SceneStatusType,
    val manualList: List<NormalScene>? = null,
)
