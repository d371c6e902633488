/*
 * Feeds the collector with invalid-manual-count statuses for one relation. The invalid manual list
 * is debounced, mapped through refreshInvalidManualCountMap, and every mapped value is forwarded,
 * suspending until that flow ends.
 */
package com.calverex.smart.scene.home.manual

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.core.domain.home.LoadInvalidManualListUseCase
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.emitAll

private suspend fun ManualListViewModel.flatMapInvalidManualCount(
    collector: FlowCollector<ManualScenesRequestStatus?>,
    relationId: Long,
    loadInvalidManualListUseCase: LoadInvalidManualListUseCase
) {

    L.d("ManualListViewModel", "relationId: $relationId flatMap to InvalidManualCount.")

    // A value passes only after 500 ms with no newer one, so bursts collapse to their last value.
    val invalidManualListFlow = loadInvalidManualListUseCase(relationId).debounce(500L)

    val invalidManualListMap = refreshInvalidManualCountMap(invalidManualListFlow)

    collector.emitAll(invalidManualListMap)
}
