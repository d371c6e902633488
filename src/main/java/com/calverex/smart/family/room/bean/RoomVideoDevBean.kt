/*
 * Holds one camera row; isChecked is changed in place on selection.
 */
package com.calverex.smart.family.room.bean

data class RoomVideoDevBean(
    val devId: String,
    val devName: String,
    val devIcon: String,
    var isChecked: Boolean
)
