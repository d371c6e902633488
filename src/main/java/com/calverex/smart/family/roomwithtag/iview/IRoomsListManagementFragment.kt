package com.calverex.smart.family.roomwithtag.iview

import com.calverex.smart.family.bean.RoomGroupBean

/** A room list page (the home's rooms by tag) as its presenter drives it. */
interface IRoomsListManagementFragment {
    fun updateData(data: List<RoomGroupBean>)
    fun closePage()
    fun showErrorMsg(err: String)
    fun deleteRoomUpdate(id: Long)
    fun showLoadingDialog()
    fun hideLoadingDialog()
}
