package com.calverex.smart.scene.core

import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.RecommendScene

/** A recommended scene in the form of a normal scene, for the reports that take one. */
fun RecommendScene.mapToNormal(): NormalScene =
    NormalScene(id = recommendId, name = name, displayColor = color, coverIcon = background).also {
        it.ruleGenre = ruleGenre
    }
