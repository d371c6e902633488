package com.calverex.smart.family.roomwithtag.adapter

import com.calverex.smart.family.bean.RoomBean

/** The clicks of a tag's room list: a room added to the tag, or taken out of it. */
interface RoomTagItemClickListener {
    fun onAddRoomInTag(room: RoomBean)
    fun onDeleteRoom(room: RoomBean)
}
