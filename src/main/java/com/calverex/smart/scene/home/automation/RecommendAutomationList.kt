/*
 * Loads recommended automations for a relation id, converted to Long, and emits every value of the
 * RecommendAutomationListMap flow into the caller's collector, with no debounce.
 */
package com.calverex.smart.scene.home.automation

import com.calverex.smart.scene.core.domain.recommend.LoadRecommendListUseCase
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

suspend fun recommendAutomationList(
    it: FlowCollector<Any>,
    relationId: Number,
    loadRecommendListUseCase: LoadRecommendListUseCase,
) {
    it.emitAll(
        RecommendAutomationListMap(
            loadRecommendListUseCase.invoke(relationId.toLong())
        )
    )
}
