/*
 * Emits normal-manual-list statuses for one relation into the collector. The loaded list is
 * debounced by 500 ms and passed to normalManualListMap together with writeSceneListIsEmpty. Every
 * resulting status is then forwarded, and the call suspends until that flow completes.
 */
package com.calverex.smart.scene.home.manual

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.core.domain.home.LoadNormalManualListUseCase
import com.calverex.smart.scene.core.domain.home.WriteSceneListIsEmpty
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.emitAll

private suspend fun ManualListViewModel.flatMapNormalManualList(
    collector: FlowCollector<ManualScenesRequestStatus?>,
    relationId: Long,
    loadNormalManualListUseCase: LoadNormalManualListUseCase,
    writeSceneListIsEmpty: WriteSceneListIsEmpty
) {

    L.d("ManualListViewModel", "relationId: $relationId flatMap to writeSceneListIsEmpty.")

    val writeSceneIsEmptyFlow = loadNormalManualListUseCase(relationId).debounce(500L)

    // writeSceneListIsEmpty is handed on as is; how it is used is decided inside
    // normalManualListMap.
    val writeSceneListIsEmptyMap = normalManualListMap(writeSceneIsEmptyFlow, writeSceneListIsEmpty)

    collector.emitAll(writeSceneListIsEmptyMap)
}
