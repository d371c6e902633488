package com.calverex.smart.family.roomwithtag.adapter

import android.view.View

/** The clicks of the room list: a room, a tag's edit, and the footer's add actions. */
interface RoomManagementItemClickListener {
    fun onAddRoom()
    fun onAddRoomTag()
    fun onRoomTagEdit(roomTagId: Long, roomTagName: String, view: View)
    fun onRoomClick(roomId: Long)
}
