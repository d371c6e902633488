/*
 * Holds one room entry for the filter list, with a nullable checked flag and optional room group
 * fields.
 */
package com.calverex.smart.scene.home.optimize

class RoomFilterData(
    val roomId: Long,
    val roomName: String,
    val checked: Boolean? = false,
    val roomGroupId: Long? = null,
    val roomGroupName: String? = null,
    val roomGroupIndex: Int? = -1
)
