/*
 * Unwraps each DiffSceneCondition to its conditionData in the same order, returning plain
 * SceneConditions, and empty input gives an empty list.
 */
@file:JvmName("SceneConditionAdapterKt")

package com.calverex.smart.scene.construct.detail

import com.calverex.smart.scene.model.condition.SceneCondition

fun List<DiffSceneCondition>.takeOffRoomTags(): List<SceneCondition>{
    val roomTagFreeSceneConditionList = ArrayList<SceneCondition>(this.size)
    forEach {
        roomTagFreeSceneConditionList.add(it.conditionData)
    }
    return roomTagFreeSceneConditionList
}
