/*
 * Builds room filter entries from room items and optional room tags. Without tags, each item is
 * converted directly. With tags, the output follows the tags' room lists, taking group data from
 * the tag and the checked flag from the matching item.
 */
package com.calverex.smart.scene.home.manual

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.home.optimize.RoomFilterData
import com.calverex.smart.scene.home.optimize.filter.RoomChooseItem
import com.calverex.smart.scene.home.optimize.filter.mapToRoomFilterData
import com.calverex.smart.scene.model.RoomTag

fun combineRoomFilterDatas(
    roomDatas: List<RoomChooseItem>?,
    roomTags: List<RoomTag>?
): List<RoomFilterData>? {

    L.d("ManualListViewModel","combine roomDatas: $roomDatas, roomTags: $roomTags")

    // Null room data gives null, not an empty list.
    if (roomDatas == null){
        return null
    }

    val result = mutableListOf<RoomFilterData>()

    if (roomTags == null || roomTags.isEmpty()){
        result.addAll(roomDatas.map{
            it.mapToRoomFilterData()
        })
    } else {

        roomTags.forEach {tag->
            tag.rooms.forEach { room->
                val matchResult = roomDatas.find {
                    it.roomId == room.roomId
                }

                // A tagged room with no matching item is still added as unchecked, and items under
                // no tag are dropped.
                result.add(
                    RoomFilterData(
                        room.roomId,
                        room.roomName,
                        matchResult?.checked ?: false,
                        tag.roomGroupId,
                        tag.roomGroupName,
                        tag.index
                    )
                )
            }

        }
    }
    return result
}
