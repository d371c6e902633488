package com.calverex.smart.scene.home.automation

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.extensions.hashCodeHexStr
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.getData
import com.calverex.smart.scene.model.result.successOr
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collector for the selected normal automation list.
 * Passes on the successful result, or an empty list otherwise.
 */
class SelectedNormalAutomationCollector(
    private val collector: FlowCollector<List<NormalScene>>
) : FlowCollector<Result<List<NormalScene>>> {

    override suspend fun emit(value: Result<List<NormalScene>>) {
        L.i("AutomationListViewModel", "selected automation scene list v2, id: ${value.getData().hashCodeHexStr()}")
        // Non-success results forward an empty list, so the wrapped collector always gets a
        // non-null list.
        collector.emit(value.successOr(arrayListOf()))
    }
}
