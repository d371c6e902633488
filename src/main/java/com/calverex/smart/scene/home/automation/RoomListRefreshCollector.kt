package com.calverex.smart.scene.home.automation

import com.calverex.smart.android.common.utils.L
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collector for room list refresh triggers.
 * Handles room list refresh requests from roomListRefreshTrigger.
 */
internal class RoomListRefreshCollector(
    private val viewModel: AutomationListViewModel
) : FlowCollector<Long> {

    override suspend fun emit(value: Long) {
        // Errors are logged and caught here, so a failed refresh does not end collection of the
        // trigger.
        try {
            L.d("AutomationListViewModel", "roomListRefreshTrigger on collect, relationId: $value")

            // Only refresh if the relationId matches the current one
            if (value == viewModel.relationId.value) {
                // Get the listener for this relationId
                viewModel.listenerMap[value]?.queryRoomListAndUpdate("onSwipeRefresh")
            }
        } catch (e: Exception) {
            L.e("AutomationListViewModel", "Error handling room list refresh trigger", e)
        }
    }
}
