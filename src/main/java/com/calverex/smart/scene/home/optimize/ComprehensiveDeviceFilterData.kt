/*
 * Pairs a list row's view type with its optional device or room data.
 */
package com.calverex.smart.scene.home.optimize

data class ComprehensiveDeviceFilterData(
    val viewType: DeviceFilterViewType,
    val deviceData: DeviceFilterData? = null,
    val roomData: RoomBelongData? = null,
)
