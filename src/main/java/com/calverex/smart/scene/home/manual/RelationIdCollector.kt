/*
 * Reacts to each relation id. The first time an id appears, it registers a room-info listener and
 * asks that listener to query rooms; the listener was given the view model's room list to update.
 * For ids already in listenerMap, the room list is rebuilt at once from the cached home rooms. The
 * map thus ends up holding one listener per id seen.
 */
package com.calverex.smart.scene.home.manual

import androidx.lifecycle.viewModelScope
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.home.optimize.filter.RoomChooseItem
import kotlinx.coroutines.flow.FlowCollector

/**
 * <p> key:  {@link ManualListViewModel.listenerMap},
 * value:  {@link HomeRoomInfoChangeListener}.
 */
class RelationIdCollector(private val viewModel: ManualListViewModel) : FlowCollector<Long> {

    override suspend fun emit(value: Long) {
        val map = viewModel.listenerMap
        if (!map.containsKey(value)) {
            // new key: register a listener and query the room list.
            val listener = HomeRoomInfoChangeListener(
                viewModel.viewModelScope, viewModel.relationId,
                viewModel._roomDataList
            )
            // If the family service or its home is null, the listener is not registered but is
            // still queried and stored in the map.
            RelationUtil.getToolBarFamilyService()?.thingHome?.registerHomeDeviceRoomInfoListener(
                listener
            )
            L.i(
                "ManualListViewModel",
                "listenerMap add key: $value, registerHomeDeviceRoomInfoListener. emit roomData need wait queryRoomList suc."
            )

            listener.queryRoomListAndUpdate(
                "onRelationIdChange"
            )
            map[value] = listener
        } else {
            L.d(
                "ManualListViewModel",
                "listenerMap contains key: $value, emit roomData from cached homeRoomList."
            )
            // known key: emit the room data from the cached home room list.
            val roomList = RelationUtil.getToolBarFamilyService()?.currentHomeRoomList?.map { homeRoomBean ->
                if (homeRoomBean.roomId == -1L) {
                    // rooms with id -1 are left out.
                    return@map null
                }
                RoomChooseItem(
                    homeRoomBean.roomId, homeRoomBean.name
                )
            }?.filterNotNull()

            L.i(
                "ManualListViewModel",
                "relationId: $value on collect, refresh roomData: $roomList."
            )
            viewModel._roomDataList.emit(roomList)
        }
    }
}
