/*
 * Attaches the same room-tag list to each status condition of the effect-scope params, wrapping
 * each condition in a DiffSceneCondition.
 */
package com.calverex.smart.scene.construct.detail

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.core.domain.edit.EffectScopeParams
import com.calverex.smart.scene.model.RoomTag

internal fun statusConditionsWithRoomTag(p: EffectScopeParams, roomTags: List<RoomTag>?): List<DiffSceneCondition>? {
    L.d("EditScene", "combine statusConditions: ${p.statusConditions}, roomTags: $roomTags")
    // Returns null, not an empty list, when the params hold no status conditions. A null roomTags
    // value is shared by every entry.
    return p.statusConditions?.map { DiffSceneCondition(it, roomTags) }
}
