package com.calverex.smart.device.list

import com.calverex.smart.device.list.api.bean.IRoomUIBean
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean

/** Told when the home's rooms and device items are ready to show. */
interface OnDataReady {
    fun dataReady(rooms: List<IRoomUIBean>, devices: List<HomeItemUIBean>)
}
