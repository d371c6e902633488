package com.calverex.smart.scene.home.automation

import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.successOr
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collector for manual scene list updates.
 * Emits the latest manual list, or an empty list when the result is not a success.
 */
internal class ManualListCollector(
    private val viewModel: AutomationListViewModel
) : FlowCollector<Result<List<NormalScene>>> {

    override suspend fun emit(value: Result<List<NormalScene>>) {
        // Non-success results replace any earlier list with an empty one, so stale manual scenes
        // are not kept.
        viewModel._manualList.emit(value.successOr(emptyList()))
    }
}
