/*
 * Extension functions convert chooser items into filter data objects by copying their fields
 * positionally.
 */
package com.calverex.smart.scene.home.optimize.filter

import com.calverex.smart.scene.home.optimize.DeviceFilterData
import com.calverex.smart.scene.home.optimize.RoomFilterData

fun DeviceChooseItem.mapToDeviceFilterData(): DeviceFilterData {
    return DeviceFilterData(deviceId, deviceIcon, deviceName, checked)
}

fun RoomChooseItem.mapToRoomFilterData(): RoomFilterData {
    return RoomFilterData(roomId, roomName, checked, groupId, groupName, groupIndex)
}
