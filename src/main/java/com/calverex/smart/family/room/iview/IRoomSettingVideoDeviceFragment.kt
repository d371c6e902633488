package com.calverex.smart.family.room.iview

import com.calverex.smart.family.room.bean.RoomVideoDevBean

/** The room settings' video device page as its presenter drives it. */
interface IRoomSettingVideoDeviceFragment {
    fun updateData(devlist: List<RoomVideoDevBean>)
    fun closePage()
    fun showErrorMsg(err: String)
    fun showLoadingDialog()
    fun hideLoadingDialog()
}
