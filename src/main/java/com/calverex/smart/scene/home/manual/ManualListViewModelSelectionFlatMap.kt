/*
 * Turns a SelectionsParamsV2 into selected normal manual scenes. The view model's
 * loadNormalManualSelectV2ListUseCase yields the list flow, and selectionNormalManualListMap maps
 * it to nullable DiffManualScene values. Each value is emitted to the collector without
 * debouncing.
 */
package com.calverex.smart.scene.home.manual

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.model.home.SelectionsParamsV2
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

private suspend fun ManualListViewModel.flatMapSelections(
    collector: FlowCollector<DiffManualScene?>,
    selection: SelectionsParamsV2,
) {
    L.d("ManualListViewModel", "combineSelectionsParamsV2: $selection flatMap to selectedManualSceneList.")

    val selectedNormalManualSceneListFlow = loadNormalManualSelectV2ListUseCase(selection)

    val selectedNormalManualSceneSetFlow =
        selectionNormalManualListMap(selectedNormalManualSceneListFlow)

    collector.emitAll(selectedNormalManualSceneSetFlow)
}
