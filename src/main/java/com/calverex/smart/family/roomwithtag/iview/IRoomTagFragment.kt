package com.calverex.smart.family.roomwithtag.iview

import com.calverex.smart.family.bean.RoomGroupBean

/** A page of one room tag (its settings, its rooms) as its presenter drives it. */
interface IRoomTagFragment {
    fun updateData(data: RoomGroupBean)
    fun closePage()
    fun showErrorMsg(msg: String)
    fun showLoadingDialog()
    fun hideLoadingDialog()
}
