package com.calverex.smart.scene.home.optimize.filter

import com.calverex.smart.scene.home.optimize.ComprehensiveDeviceFilterData
import com.calverex.smart.scene.model.RoomTag
import kotlinx.coroutines.flow.StateFlow

/**
 * Device filter
 */
internal interface DeviceFilter {
    /**
     * Device Filter Data
     */
    val comprehensiveDeviceFilterDatas: StateFlow<List<ComprehensiveDeviceFilterData>?>

    /**
     * Get the list of device filters
     */
    val deviceDataList: StateFlow<List<DeviceChooseItem>?>

    /**
     * Get the list of room labels
     */
    val roomTagsInRelation: StateFlow<List<RoomTag>?>

    /**
     * Load data
     */
    fun loadInitData(deviceIds: Set<String>)

    /**
     * Refresh room tag list
     */
    fun refreshRoomTags(relationId: Long)

    /**
     * Choose a device
     */
    fun updateDeviceFilter(deviceId: String, position: Int)

    /**
     * Reset device filters
     */
    fun resetDeviceFilter()
}
