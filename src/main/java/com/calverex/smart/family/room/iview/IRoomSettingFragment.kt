package com.calverex.smart.family.room.iview

import com.calverex.smart.home.sdk.bean.RoomInfoBean

/** The room settings page as its presenter drives it. */
interface IRoomSettingFragment {
    fun closePage()
    fun hideLoadingDialog()
    fun showErrorMsg(err: String)
    fun showLoadingDialog()
    fun showRoomTagItem(isShow: Boolean)
    fun updateData(data: RoomInfoBean)
    fun updateRoomName(tagName: String?)
    fun updateRoomTagName(roomName: String?)
}
