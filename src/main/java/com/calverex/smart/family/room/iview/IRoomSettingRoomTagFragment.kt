package com.calverex.smart.family.room.iview

import com.calverex.smart.family.bean.RoomGroupBean

/** The room settings' tag choice page as its presenter drives it. */
interface IRoomSettingRoomTagFragment {
    fun updateData(data: ArrayList<RoomGroupBean>)
    fun closePage()
    fun showErrorMsg(err: String)
    fun showLoadingDialog()
    fun hideLoadingDialog()
}
