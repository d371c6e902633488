/*
 * Builds the room filter list: when room tags exist, each tagged room becomes an entry with its
 * tag's group id, name and index, and its checked flag comes from the chosen room with the same
 * roomId; without tags, each chosen room is mapped directly.
 */
package com.calverex.smart.scene.home.automation

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.home.optimize.RoomFilterData
import com.calverex.smart.scene.home.optimize.filter.RoomChooseItem
import com.calverex.smart.scene.home.optimize.filter.mapToRoomFilterData
import com.calverex.smart.scene.model.RoomTag

/**
 * combine roomDatas and roomTags to roomFilterDatas.
 */
suspend fun combineRoomFilterDatas(roomDatas: List<RoomChooseItem>?, roomTags: List<RoomTag>?): List<RoomFilterData>? {
    L.d("AutomationListViewModel", "combine roomDatas: $roomDatas, roomTags: $roomTags")
    // Null room data gives null, even when tags exist.
    if (roomDatas == null) {
        return null
    }
    if (!roomTags.isNullOrEmpty()) {
        return mutableListOf<RoomFilterData>().apply {
            // Tagged rooms missing from roomDatas come out unchecked, chosen rooms under no tag
            // are dropped, and a room under two tags appears twice.
            roomTags.forEach { roomTag ->
                roomTag.rooms.forEach { roomBean ->
                    val item = roomDatas.firstOrNull { it.roomId == roomBean.roomId }
                    add(
                        RoomFilterData(
                            roomBean.roomId,
                            roomBean.roomName,
                            item?.checked ?: false,
                            roomTag.roomGroupId,
                            roomTag.roomGroupName,
                            roomTag.index
                        )
                    )
                }
            }
        }
    } else {
        return roomDatas.map { it.mapToRoomFilterData() }
    }
}
