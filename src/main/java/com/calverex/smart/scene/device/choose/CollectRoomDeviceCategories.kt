/*
 * Feeds each category-choice list the receiver emits into a RoomDeviceCategoryCollector, which
 * refilters one room's devices.
 */
package com.calverex.smart.scene.device.choose

import com.calverex.smart.scene.model.constant.createSceneType.OperateSceneSchemeEnum
import com.calverex.smart.scene.model.device.CategoryChooseItem
import kotlinx.coroutines.flow.MutableStateFlow

suspend fun MutableStateFlow<List<CategoryChooseItem>>.collectRoomDeviceCategories(
    viewModel: DeviceChooseViewModel,
    roomPosition: Int,
    operateSceneSchemeEnum: OperateSceneSchemeEnum
) {
    // A StateFlow never completes, so this suspends until its coroutine is cancelled.
    collect(
        RoomDeviceCategoryCollector(
            viewModel,
            roomPosition,
            operateSceneSchemeEnum
        )
    )
}
