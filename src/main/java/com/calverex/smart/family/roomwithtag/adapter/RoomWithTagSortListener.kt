package com.calverex.smart.family.roomwithtag.adapter

/** What the room sort list reports: a room's delete tap, and each new order after a drag. */
interface RoomWithTagSortListener {
    fun onDeleteRoom(roomTagsId: Long, index: Int, roomId: Long, name: String, roomDevNum: Int)

    /** [tags]: the tag ids in order (0, the untagged rooms, left out); [sort]: tag id to room ids. */
    fun onSortChanged(tags: List<String>, sort: Map<String, List<String>>)
}
