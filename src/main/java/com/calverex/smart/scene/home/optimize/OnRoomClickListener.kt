package com.calverex.smart.scene.home.optimize

/**
 * What a room chip of the scene list's room filter reports: the room tapped and its position.
 */
fun interface OnRoomClickListener {
    fun onClick(roomId: Long, position: Int)
}
