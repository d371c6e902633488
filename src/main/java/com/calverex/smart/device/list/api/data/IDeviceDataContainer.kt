package com.calverex.smart.device.list.api.data

import com.calverex.smart.device.list.api.bean.IRoomUIBean
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean

/** The device list's items of the current home by id, and its rooms. */
interface IDeviceDataContainer {
    fun getMap(): Map<String, HomeItemUIBean>?
    val rooms: List<IRoomUIBean>?
}
