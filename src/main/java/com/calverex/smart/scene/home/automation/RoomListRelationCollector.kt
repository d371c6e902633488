/*
 * Supplies room filter options each time a relation id is emitted. The first time an id is seen, a
 * room-info listener built on the view model scope, relation id flow and room data flow is
 * registered with the home service. That listener is asked to query the room list and is stored in
 * listenerMap under the id, and its room data comes through it. For an id already in the map, room
 * items are built from the cached current home room list and emitted directly.
 */
package com.calverex.smart.scene.home.automation

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.home.manual.HomeRoomInfoChangeListener
import com.calverex.smart.scene.home.optimize.filter.RoomChooseItem
import kotlinx.coroutines.flow.FlowCollector
import androidx.lifecycle.viewModelScope

internal class RoomListRelationCollector(
    private val viewModel: AutomationListViewModel
) : FlowCollector<Long> {

    override suspend fun emit(value: Long) {
        // listenerMap decides registration, so each relation id gets one listener; an id seen
        // again uses the cached rooms instead of a new query.
        val needQueryRoom = viewModel.listenerMap.containsKey(value).not()
        if (needQueryRoom) {
            // init listener for current relationId
            // query roomList and send roomData
            val listener = HomeRoomInfoChangeListener(
                viewModel.viewModelScope,
                viewModel.relationId,
                viewModel._roomDataList
            )
            RelationUtil.toolBarFamilyService?.thingHome?.registerHomeDeviceRoomInfoListener(
                listener
            )
            L.i(
                "AutomationListViewModel",
                "listenerMap add key: $value, registerHomeDeviceRoomInfoListener. emit roomData need wait queryRoomList suc."
            )
            listener.queryRoomListAndUpdate("onRelationIdChange")
            // Storing the listener under this id also lets the room list refresh collector find it
            // and query again on swipe refresh.
            viewModel.listenerMap[value] = listener
        } else {
            L.d(
                "AutomationListViewModel",
                "listenerMap contains key: $value, emit roomData from cached homeRoomList."
            )
            // Rooms with id -1 are left out. If the family service or its room list is null, null
            // is emitted.
            val roomDatas =
                RelationUtil.toolBarFamilyService?.currentHomeRoomList?.filter { it.roomId != -1L }
                    ?.map {
                        RoomChooseItem(
                            roomId = it.roomId,
                            roomName = it.name
                        )
                    }
            L.i("AutomationListViewModel", "relationId: $value on collect, refreshed roomData: $roomDatas.")
            viewModel._roomDataList.emit(roomDatas)
        }
    }
}
