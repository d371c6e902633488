/*
 * Turns each non-null list of room choices into the shared filter condition. The ids of the
 * checked rooms replace the condition's room set and its device set is kept. When no condition
 * exists yet, a new one with no devices is built. The result is emitted into the view model's
 * selected condition flow, and a null list changes nothing.
 */
package com.calverex.smart.scene.home.automation

import com.calverex.sdk.ble.core.manager.ListLogHelper
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.home.optimize.filter.RoomChooseItem
import com.calverex.smart.scene.home.optimize.filter.SceneFilterCondition
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collector for normal room selection changes.
 * Creates or updates selectedConditionsBeanV2 based on room choices.
 */
internal class NormalRoomSelectionCollector(
    private val viewModel: AutomationListViewModel
) : FlowCollector<List<RoomChooseItem>?> {

    override suspend fun emit(value: List<RoomChooseItem>?) {
        if (value != null) {
            ListLogHelper.logList(
                "normal roomData on collect, make selectedConditionsBeanV2. data: ",
                "AutomationListViewModel",
                value
            )
            // Room ids are numbers here but the condition stores strings, so room 12 becomes "12".
            // With no rooms checked, the room filter becomes an empty set.
            val selectedRoomIds = value.filter { it.checked }.map { it.roomId.toString() }.toSet()

            val newBeanV2 = if (viewModel.selectedConditionsBeanV2.value == null) {
                SceneFilterCondition(
                    checkedRoomIds = selectedRoomIds,
                    checkedDeviceIds = emptySet(),
                )
            } else {
                // copy changes only the room set, so device ids chosen through device selection
                // stay in the condition.
                viewModel.selectedConditionsBeanV2.value!!.copy(
                    checkedRoomIds = selectedRoomIds
                )
            }

            L.i("AutomationListViewModel", "emit selectedConditionsBeanV2: $newBeanV2")
            viewModel._selectedConditionsBeanV2.emit(newBeanV2)
        }
    }
}
