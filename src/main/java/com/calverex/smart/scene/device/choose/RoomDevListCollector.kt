/*
 * Stores each successful room-to-device map from the flow in viewModel.roomDevListMap, wrapping
 * every room's list in a new MutableStateFlow seeded with that list.
 */
package com.calverex.smart.scene.device.choose

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.util.RoomData
import com.calverex.smart.scene.model.device.DeviceChooseItem
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.data
import com.calverex.smart.scene.model.result.succeeded
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * 管理房间设备列表 StateFlow
 */
internal class RoomDevListCollector(
    private val viewModel: DeviceChooseViewModel
): FlowCollector<Result<Map<RoomData, List<DeviceChooseItem>>>> {
    override suspend fun emit(result: Result<Map<RoomData, List<DeviceChooseItem>>>) {
        // A failed result is ignored and the previous map stays. A success replaces the whole map,
        // so flows handed out earlier are no longer in it.
        if (result.succeeded) {
            L.d("EditScene", "original roomDeviceListMap.values has been react.")
            // Data is asserted non-null once succeeded is true.
            viewModel.roomDevListMap = result.data!!
                .mapValuesTo(mutableMapOf()) { MutableStateFlow(it.value) }
        }
    }
}
