/*
 * Holds one room's id, name and position index, plus optional room group id, name and index, each
 * with a default when absent.
 */
package com.calverex.smart.scene.home.optimize

data class RoomBelongData(
    val roomId: Long,
    val roomName: String,
    val roomIndex: Int = -1,
    val roomGroupId: Long ? = null,
    val roomGroupName: String ? = null,
    val roomGroupIndex: Int ?= -1
)
