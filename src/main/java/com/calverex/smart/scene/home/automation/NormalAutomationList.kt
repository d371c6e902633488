/*
 * Streams the normal automation lists for a relation id through NormalAutomationListMap, together
 * with writeSceneListIsEmpty, into the caller's collector.
 */
package com.calverex.smart.scene.home.automation

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.core.domain.home.LoadNormalAutomationListUseCase
import com.calverex.smart.scene.core.domain.home.WriteSceneListIsEmpty
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.emitAll

suspend fun normalAutomationList(
    it: FlowCollector<Any>,
    relationId: Number,
    loadNormalAutomationListUseCase: LoadNormalAutomationListUseCase,
    writeSceneListIsEmpty: WriteSceneListIsEmpty,
) {
    L.d("AutomationListViewModel", "relationId: $relationId flatMap to writeSceneListIsEmpty.")
    // The id is converted to Long, and debounce(500) drops any list followed by another within 500
    // ms, so only the last list of a burst is mapped.
    it.emitAll(
        NormalAutomationListMap(
            loadNormalAutomationListUseCase.invoke(relationId.toLong())
                .debounce(500),
            writeSceneListIsEmpty
        )
    )
}
