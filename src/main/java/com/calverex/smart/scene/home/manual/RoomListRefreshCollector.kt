/*
 * Re-queries rooms on a refresh trigger, but only for an id equal to the current relationId and
 * only if a listener is already in the map for it; other ids are ignored. Exceptions are logged
 * and not rethrown.
 */
package com.calverex.smart.scene.home.manual

import com.calverex.smart.android.common.utils.L
import kotlinx.coroutines.flow.FlowCollector

/**
 * Handles external triggers to refresh the room list of the current relation.
 */
class RoomListRefreshCollector(private val viewModel: ManualListViewModel) : FlowCollector<Long> {

    override suspend fun emit(value: Long) {
        try {
            L.d(
                "ManualListViewModel",
                "roomListRefreshTrigger on collect, relationId: $value"
            )
            if (value == viewModel.relationId.value) {
                viewModel.listenerMap[value]?.queryRoomListAndUpdate(
                    "onSwipeRefresh"
                )
            }
        } catch (e: Exception) {
            L.e("ManualListViewModel", "Error handling room list refresh trigger", e)
        }
    }

}
