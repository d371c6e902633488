/*
 * Logs a scene detail with its room tags and returns both as a pair, passing either null through
 * unchanged.
 */
package com.calverex.smart.scene.construct.detail

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.RoomTag

internal fun sceneDetailWithRoomTag(sceneDetail: NormalScene?, roomTags: List<RoomTag>?): Pair<NormalScene?, List<RoomTag>?> {
    L.d("EditScene", "combine sceneDetail: $sceneDetail, roomTags: $roomTags")
    return sceneDetail to roomTags
}
