/*
 * Pairs a room list with a home item list in one value.
 */
package com.calverex.smart.device.list.api.bean

import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean

data class DeviceListData(
    val rooms: List<IRoomUIBean>,
    val list: List<HomeItemUIBean>
)
