/*
 * Loads the devices that can serve as scene conditions for the current relation id, choosing the
 * use case by conditionType. viewModel.parseDeviceList groups the loaded devices by room. The room
 * map then goes through viewModel.filterDevice with true, where the action collector passes false.
 */
package com.calverex.smart.scene.device.choose

import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.business.util.RoomData
import com.calverex.smart.scene.model.constant.CONDITION_STYLE_TRIGGER
import com.calverex.smart.scene.model.constant.DeviceChooseType
import com.calverex.smart.scene.model.device.DeviceChooseItem
import com.calverex.smart.scene.model.result.data

/**
 * 带条件的 设备列表获取
 */
internal class ConditionDeviceListLoader(
    private val viewModel: DeviceChooseViewModel,
    private val conditionType: Int,
    private val conditionGenre: Int,
    private val bizType: Int,
) {
    suspend fun load() {
        var combinedRoomDeviceListMap: Map<RoomData, List<DeviceChooseItem>> =
            emptyMap()

        // Only types 1, 9 and 11 load anything; any other value leaves the map empty, and it is
        // still passed to filterDevice.
        when (conditionType) {
            1 -> {
                // 触发条件与非触发条件使用不同的设备列表
                val conditionList = if (conditionGenre != CONDITION_STYLE_TRIGGER) {
                    viewModel.loadStatusConditionDeviceListUseCase(RelationUtil.getRelationId())
                } else {
                    viewModel.loadConditionDeviceListUseCase(RelationUtil.getRelationId())
                }.data

                // Null data becomes an empty list before parsing, so a map is always produced.
                combinedRoomDeviceListMap =
                    viewModel.parseDeviceList(conditionList ?: emptyList(), DeviceChooseType.DEVICE_CHOOSE_CONDITION)
            }

            9 -> {
                // Each branch tags its items with its own DeviceChooseType: DEVICE_CHOOSE_FACE
                // here and DEVICE_CHOOSE_LOCK for type 11.
                val facialModel = viewModel.loadFaceDeviceListUseCase(RelationUtil.getRelationId()).data
                combinedRoomDeviceListMap =
                    viewModel.parseDeviceList(facialModel ?: emptyList(), DeviceChooseType.DEVICE_CHOOSE_FACE)
            }

            11 -> {
                val lockDevice = viewModel.loadLockDeviceListUseCase(RelationUtil.getRelationId()).data
                combinedRoomDeviceListMap =
                    viewModel.parseDeviceList(lockDevice ?: emptyList(), DeviceChooseType.DEVICE_CHOOSE_LOCK)
            }
        }
        viewModel.filterDevice(
            combinedRoomDeviceListMap,
            viewModel.deviceChooseContainer,
            true,
            bizType
        )
    }
}
