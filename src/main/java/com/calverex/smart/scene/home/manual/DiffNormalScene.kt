/*
 * Pairs a normal scene with its scene status type as one value.
 */
package com.calverex.smart.scene.home.manual

import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.SceneStatusType

data class DiffNormalScene(
    val normalScene: NormalScene,
    val sceneStatusType: SceneStatusType
)
