/*
 * Holds a room's id and name, plus an optional room group id and name.
 */
package com.calverex.smart.scene.construct.detail

data class RoomWithTagsData(
    val roomId: Long,
    val roomName: String,
    val roomGroupId: Long? = null,
    val roomGroupName: String? = null
)
