/*
 * Unwraps each DiffSceneAction to its actionData in list order, giving plain SceneActions, and an
 * empty input gives an empty list.
 */
@file:JvmName("SceneActionAdapterKt")

package com.calverex.smart.scene.construct.detail

import com.calverex.smart.scene.model.action.SceneAction

fun List<DiffSceneAction>.takeOffRoomTags(): List<SceneAction>{
    val roomTagFreeSceneActionList = ArrayList<SceneAction>(this.size)
    forEach {
        roomTagFreeSceneActionList.add(it.actionData)
    }
    return roomTagFreeSceneActionList
}
