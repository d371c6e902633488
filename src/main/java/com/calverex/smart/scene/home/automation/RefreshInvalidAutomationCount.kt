/*
 * Feeds the invalid automation lists for a relation id into InvalidAutomationCountMap and emits
 * its output to the collector.
 */
package com.calverex.smart.scene.home.automation

import com.calverex.smart.scene.core.domain.home.LoadInvalidAutomationListUseCase
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.emitAll

suspend fun refreshInvalidAutomationCount(
    it: FlowCollector<Any>,
    relationId: Number,
    loadInvalidAutomationListUseCase: LoadInvalidAutomationListUseCase,
) {
    // A list followed by another within 500 ms is dropped before mapping.
    it.emitAll(
        InvalidAutomationCountMap(
            loadInvalidAutomationListUseCase.invoke(relationId.toLong())
                .debounce(500)
        )
    )
}
