package com.calverex.smart.scene.core

import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.SceneType

/** The scene's kind as analytics events name it: its rule type's number. */
fun NormalScene.getSceneType(): String = sceneType().type.toString()

/** The kind of scene a first condition of [entityType] makes, named as [NormalScene.getSceneType] names it: tap-to-run (99) or automation. */
fun getSceneType(entityType: Int): String =
    (if (entityType == 99) SceneType.SCENE_TYPE_MANUAL else SceneType.SCENE_TYPE_AUTOMATION).type.toString()
