package com.calverex.smart.device.list.api.ui

import com.calverex.smart.device.list.api.bean.IRoomUIBean

/** Told when the device list's rooms change. */
interface IRoomListChangeListener {
    fun onRoomListChanged(list: List<IRoomUIBean>)
}
