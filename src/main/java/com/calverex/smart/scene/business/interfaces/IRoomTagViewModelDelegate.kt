package com.calverex.smart.scene.business.interfaces

import com.calverex.smart.scene.model.RoomTag
import kotlinx.coroutines.flow.StateFlow

/**
 * Room tags of the current relation, shared by the scene view models that delegate to it.
 */
interface IRoomTagViewModelDelegate {

    /** The last room-tag change (relation id, tag id); null until one arrives. */
    val roomTagsChange: StateFlow<Pair<Long, Long>?>

    /** The room tags of the current relation; null until they are loaded. */
    val roomTagsInRelation: StateFlow<List<RoomTag>?>

    /** Starts refreshing the room tags whenever they change in the current relation. */
    fun initRoomTagsChangeFlowCollector()

    /** Reloads the room tags of [relationId]. */
    fun refreshAllRoomTags(relationId: Long)
}
