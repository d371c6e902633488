package com.calverex.smart.group.view

/** Told as each room of the filter is checked or unchecked. */
interface IRoomSelectListener {
    fun selectRoom(roomId: Long)

    fun unselectRoom(roomId: Long)
}
