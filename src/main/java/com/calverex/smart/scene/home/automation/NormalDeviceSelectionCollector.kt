/*
 * Turns each non-null list of device choices into the shared filter condition. The ids of the
 * checked devices replace the condition's device set and its room set is kept. When no condition
 * exists yet, a new one with no rooms is built. The result is emitted into the view model's
 * selected condition flow, and a null list changes nothing.
 */
package com.calverex.smart.scene.home.automation

import com.calverex.sdk.ble.core.manager.ListLogHelper
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.home.optimize.filter.DeviceChooseItem
import com.calverex.smart.scene.home.optimize.filter.SceneFilterCondition
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collector for normal device selection changes.
 * Creates or updates selectedConditionsBeanV2 based on device choices.
 */
internal class NormalDeviceSelectionCollector(
    private val viewModel: AutomationListViewModel
) : FlowCollector<List<DeviceChooseItem>?> {

    override suspend fun emit(value: List<DeviceChooseItem>?) {
        if (value != null) {
            ListLogHelper.logList(
                "normal deviceData on collect, make selectedConditionsBeanV2. data: ",
                "AutomationListViewModel",
                value
            )
            // Only checked items count. For example, a (checked), b (unchecked) and c (checked)
            // give {a, c}, and with none checked the device filter becomes an empty set.
            val selectedDeviceIds = value.filter { it.checked }.map { it.deviceId }.toSet()

            val newBeanV2 = if (viewModel.selectedConditionsBeanV2.value == null) {
                SceneFilterCondition(
                    checkedRoomIds = emptySet(),
                    checkedDeviceIds = selectedDeviceIds
                )
            } else {
                // copy changes only the device set, so room ids chosen through room selection stay
                // in the condition.
                viewModel.selectedConditionsBeanV2.value!!.copy(
                    checkedDeviceIds = selectedDeviceIds
                )
            }

            L.i("AutomationListViewModel", "emit selectedConditionsBeanV2: $newBeanV2")
            viewModel._selectedConditionsBeanV2.emit(newBeanV2)
        }
    }
}
