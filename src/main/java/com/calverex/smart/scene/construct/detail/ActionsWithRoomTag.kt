/*
 * Logs a scene's actions and room tags, then wraps each action in a DiffSceneAction carrying the
 * tags and the scene list.
 */
package com.calverex.smart.scene.construct.detail

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.RoomTag

suspend fun combineActionsWithRoomTag(
    scene: NormalScene?,
    roomTags: List<RoomTag>?,
    scenes: List<NormalScene>?,
): List<DiffSceneAction>? {
    L.d("EditScene", "combine actions: " + scene?.actions + ", roomTags: " + roomTags)
    // A null scene or action list gives null.
    return scene?.actions?.map { DiffSceneAction(it, roomTags, scenes) }
}
