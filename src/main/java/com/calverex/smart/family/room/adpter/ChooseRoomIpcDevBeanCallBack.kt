package com.calverex.smart.family.room.adpter

/** The video device list's pick: [isChange] tells whether it differs from the device checked at load. */
fun interface ChooseRoomIpcDevBeanCallBack {
    fun onCheck(isChange: Boolean): Boolean
}
