package com.calverex.smart.family.room.iview

import com.calverex.smart.family.room.bean.RoomVideoDevBean

/** The room settings' video device page as its presenter drives it. */
interface IRoomSettingVideoDeviceFragment : IRoomSettingActionView {
    fun updateData(devlist: List<RoomVideoDevBean>)
}
