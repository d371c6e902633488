package com.calverex.smart.scene.core

import com.calverex.smart.scene.model.NormalScene

/** The scene's kind as analytics events name it: its rule type's number. */
fun NormalScene.getSceneType(): String = sceneType().type.toString()
