/*
 * Forwards mapped recommend-list statuses for one relation into the collector. Unlike the normal
 * and invalid lists, the upstream here is not debounced, so every emission is mapped.
 */
package com.calverex.smart.scene.home.manual

import com.calverex.smart.scene.core.domain.recommend.LoadRecommendListUseCase
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

private suspend fun ManualListViewModel.flatMapRecommendList(
    collector: FlowCollector<ManualScenesRequestStatus?>,
    relationId: Long,
    loadRecommendListUseCase: LoadRecommendListUseCase
) {
    val recommendListFlow = loadRecommendListUseCase(relationId)

    val recommendListMap = recommendManualListMap(recommendListFlow)

    collector.emitAll(recommendListMap)
}
