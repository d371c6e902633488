/*
 * Loads the selected normal automations for the given selection parameters and emits every value
 * of the resulting flow, wrapped by SelectedNormalAutomationMap, into the caller's collector.
 */
package com.calverex.smart.scene.home.automation

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.model.home.SelectionsParamsV2
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/**
 * flatMap selectionsParamsV2 to selectedAutomationSceneList.
 */
suspend fun AutomationListViewModel.combineSelectionsParamsV2(
    it: FlowCollector<Any>,
    selectionsParamsV2: SelectionsParamsV2
) {
    L.d("AutomationListViewModel", "combineSelectionsParamsV2: $selectionsParamsV2 flatMap to selectedAutomationSceneList.")
    val selectedNormalAutomationMap: SelectedNormalAutomationMap =
        SelectedNormalAutomationMap(loadNormalAutomationSelectV2ListUseCase.invoke(selectionsParamsV2))
    // emitAll suspends until the wrapped flow completes.
    it.emitAll(
        selectedNormalAutomationMap
    )
}
