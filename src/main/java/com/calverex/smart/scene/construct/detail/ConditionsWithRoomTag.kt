/*
 * Logs a scene's conditions and room tags, then wraps each condition in a DiffSceneCondition
 * carrying the tags.
 */
package com.calverex.smart.scene.construct.detail

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.RoomTag

suspend fun combineConditionsWithRoomTag(
    scene: NormalScene?,
    roomTags: List<RoomTag>?
): List<DiffSceneCondition>? {
    L.d("EditScene", "combine conditions: " + scene?.conditions + ", roomTags: " + roomTags)
    // A null scene or condition list gives null.
    return scene?.conditions?.map { DiffSceneCondition(it, roomTags) }
}
