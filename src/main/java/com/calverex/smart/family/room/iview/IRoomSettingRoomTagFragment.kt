package com.calverex.smart.family.room.iview

import com.calverex.smart.family.bean.RoomGroupBean

/** The room settings' tag choice page as its presenter drives it. */
interface IRoomSettingRoomTagFragment : IRoomSettingActionView {
    fun updateData(data: ArrayList<RoomGroupBean>)
}
