/*
 * Exposes room tags per relationId as StateFlows of nullable lists, plus a suspend one-shot fetch
 * that may return null.
 */
package com.calverex.smart.scene.repository.api

import com.calverex.smart.scene.model.RoomTag
import kotlinx.coroutines.flow.StateFlow

interface RoomRepository {
    val family2RoomTagListMap: Map<Long, StateFlow<List<RoomTag>?>>

    fun initFamilyRoomTagListMap(relationId: Long)

    suspend fun getAllRoomTagListWithRooms(relationId: Long): List<RoomTag>?
}
