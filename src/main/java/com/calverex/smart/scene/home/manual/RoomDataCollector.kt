/*
 * Turns each emitted room list into the room part of the scene filter. Checked room ids are
 * converted to strings in list order and replace the room ids of the current condition, while its
 * device ids stay. A null list emits nothing.
 */
package com.calverex.smart.scene.home.manual

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.home.optimize.filter.RoomChooseItem
import com.calverex.smart.scene.home.optimize.filter.SceneFilterCondition
import kotlinx.coroutines.flow.FlowCollector

class RoomDataCollector(private val viewModel: ManualListViewModel) :
    FlowCollector<List<RoomChooseItem>?> {

    override suspend fun emit(value: List<RoomChooseItem>?) {
        value?.let { roomData ->
            L.d(
                "ManualListViewModel",
                "normal roomData on collect, make selectedConditionsBeanV2. data: $roomData"
            )
            val roomIds = linkedSetOf<String>()
            roomData.forEach { checked ->
                if (checked.checked) {
                    roomIds.add(checked.roomId.toString())
                }
            }
            // Without a current condition, a new one gets an empty device set; for example,
            // checked rooms 12 and 7 give rooms {"12", "7"} and devices {}.
            val condition = viewModel.selectedConditionsBeanV2.value?.copy(roomIds = roomIds)
                ?: SceneFilterCondition(roomIds, emptySet())
            L.i("ManualListViewModel", "emit selectedConditionsBeanV2: $condition")
            viewModel._selectedConditionsBeanV2.emit(condition)
        }
    }

}
