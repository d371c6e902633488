package com.calverex.smart.device.list.api.ui

import com.calverex.smart.device.list.api.bean.IRoomUIBean
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean

/** Told before new rooms and devices are applied to the list, and after. */
interface IDeviceDataApplyListener {
    fun beforeDataApply(rooms: List<IRoomUIBean>, devices: List<HomeItemUIBean>)

    fun afterDataApplied()
}
