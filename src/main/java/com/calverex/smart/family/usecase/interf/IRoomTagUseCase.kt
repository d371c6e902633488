package com.calverex.smart.family.usecase.interf

import com.calverex.smart.family.base.IResponse
import com.calverex.smart.family.bean.RoomGroupBean

/** The room tags of a home and the rooms listed under each. */
interface IRoomTagUseCase {

    /** Loads the home's room tags with their rooms; rooms under no tag come last (tag id 0). */
    fun getAllRoomLists(homeId: Long, response: IResponse<ArrayList<RoomGroupBean>>)

    /** The room tags of the home as last loaded; empty when none were. */
    fun getAllRoomsListFromLocal(homeId: Long): ArrayList<RoomGroupBean>

    /** Adds a room tag; the result is the new tag's id. */
    fun addRoomTag(homeId: Long, name: String, response: IResponse<String>)

    /** Orders the tags ([tags], by id) and the rooms under each ([data]: tag id to room ids). */
    fun managerAndSortRoomInTagsList(
        homeId: Long,
        tags: List<String>,
        data: Map<String, List<String>>,
        response: IResponse<String>,
    )

    /** Removes a room tag; its rooms stay in the home under no tag. */
    fun removeRoomTag(homeId: Long, roomTagId: Long, response: IResponse<String>)

    /** Renames a room tag. */
    fun updateRoomTagName(homeId: Long, roomTagId: Long, name: String, response: IResponse<String>)
}
