/*
 * Holds a room's numeric id and name; equality compares both values.
 */
package com.calverex.smart.scene.business.util

data class RoomData(
    val roomId: Long, val roomName: String
) {
    override fun toString(): String {
        return "RoomData(roomId=$roomId, roomName=$roomName)"
    }
}
