package com.calverex.smart.family.room.adpter

/** The tag choice list's "add tag" row. */
interface RoomTagUpdateAddTagListener {
    fun onAddTag()
}
