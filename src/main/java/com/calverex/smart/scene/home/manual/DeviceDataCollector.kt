/*
 * Turns each emitted device list into the device part of the scene filter. The ids of checked
 * items are gathered in list order and written into the view model's selected condition, which
 * keeps its room ids. A null list emits nothing.
 */
package com.calverex.smart.scene.home.manual

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.home.optimize.filter.DeviceChooseItem
import com.calverex.smart.scene.home.optimize.filter.SceneFilterCondition
import kotlinx.coroutines.flow.FlowCollector

class DeviceDataCollector(private val viewModel: ManualListViewModel) :
    FlowCollector<List<DeviceChooseItem>?> {

    override suspend fun emit(value: List<DeviceChooseItem>?) {
        value?.let { deviceData ->
            L.d(
                "ManualListViewModel",
                "normal deviceData on collect, make selectedConditionsBeanV2. data: $deviceData"
            )
            val deviceIds = linkedSetOf<String>()
            deviceData.forEach { checked ->
                if (checked.checked) {
                    deviceIds.add(checked.deviceId)
                }
            }
            // With no current condition, a new one starts with an empty room set; for example,
            // checked devices A and C give rooms {} and devices {A, C}.
            val condition = viewModel.selectedConditionsBeanV2.value?.copy(deviceIds = deviceIds)
                ?: SceneFilterCondition(emptySet(), deviceIds)
            L.i("ManualListViewModel", "emit selectedConditionsBeanV2: $condition")
            viewModel._selectedConditionsBeanV2.emit(condition)
        }
    }

}
