/*
 * Turns a room's category choices into its shown device list. Chosen first-level categories expand
 * to their sub-categories, which select device IDs from the view model's groups. The room's state
 * flow then gets the matching devices, or the full room list when nothing narrows it.
 */
package com.calverex.smart.scene.device.choose

import com.calverex.smart.scene.model.constant.createSceneType.OperateSceneSchemeEnum
import com.calverex.smart.scene.model.device.CategoryChooseItem
import kotlinx.coroutines.flow.FlowCollector

class RoomDeviceCategoryCollector(
    private val viewModel: DeviceChooseViewModel,
    private val roomPosition: Int,
    private val operateSceneSchemeEnum: OperateSceneSchemeEnum
) : FlowCollector<List<CategoryChooseItem>> {

    override suspend fun emit(value: List<CategoryChooseItem>) {
        // Only the categories currently marked as chosen drive the filtering.
        val ids = value.filter { it.choose }.map { it.categoryId }

        if (ids.isNotEmpty()) {
            val list = viewModel.firstLevelCategoryList
            val categorySet = list?.filter { ids.contains(it.categoryId) }
                ?.flatMap { it.categorys }?.toSet()
            // A null first-level list, or chosen categories with no sub-categories, shows the full
            // room list.
            if (!categorySet.isNullOrEmpty()) {
                val categoryDeviceGroups = viewModel.sceneService.deviceService()
                    .getCategoryDeviceGroups()
                    .filter { categorySet.contains(it.key) }
                    .values
                val withoutGatewayDeviceIds = viewModel.withoutGatewayCategoryDeviceIds
                    .filter { categorySet.contains(it.key) }
                    .values
                // Without a gateway only the devices that can work without one are offered
                val deviceIds = if (operateSceneSchemeEnum == OperateSceneSchemeEnum.SCHEME_WITHOUT_GATEWAY) {
                    withoutGatewayDeviceIds.flatMapTo(LinkedHashSet()) { it }
                } else {
                    // Example: groups x→[d1,d2] and y→[d2,d3] give {d1,d2,d3}, and the set keeps
                    // the repeated d2 once.
                    categoryDeviceGroups.flatMapTo(LinkedHashSet()) { it }
                }
                // If the room has no state flow, nothing is emitted.
                viewModel.loadRoomDeviceListStateFlow(roomPosition)
                    ?.emit(viewModel.loadRoomDeviceList(roomPosition).filter {
                        deviceIds.contains(it.deviceId)
                    })
            } else {
                viewModel.loadRoomDeviceListStateFlow(roomPosition)
                    ?.emit(viewModel.loadRoomDeviceList(roomPosition))
            }
        } else {
            //如果为空，回复原来的
            viewModel.loadRoomDeviceListStateFlow(roomPosition)
                ?.emit(viewModel.loadRoomDeviceList(roomPosition))
        }
    }

}
