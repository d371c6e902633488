package com.calverex.smart.scene.core

import com.calverex.smart.scene.model.NormalScene

/**
 * The analytics fields of a scene card event: the scene id and, when given, the card's position in
 * its list.
 */
fun NormalScene.generateBuryingPointData(position: Int? = null): MutableMap<String, String> =
    mutableMapOf("sceneId" to id.orEmpty()).apply {
        if (position != null) put("index", position.toString())
    }
