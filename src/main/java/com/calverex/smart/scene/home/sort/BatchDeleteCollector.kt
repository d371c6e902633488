/*
 * Handles a batch scene deletion result by updating SceneSortViewModel state on success, then
 * always forwarding the result.
 */
package com.calverex.smart.scene.home.sort

import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.succeeded
import kotlinx.coroutines.flow.FlowCollector

class BatchDeleteCollector(
    private val finalDelBatchScene: List<NormalScene>,
    private val model: SceneSortViewModel,
) : FlowCollector<Result<Boolean>> {

    override suspend fun emit(value: Result<Boolean>) {
        if (value.succeeded) {
            finalDelBatchScene.forEach {
                model.deleteSendTianYanEvent(it)
            }
            val nl = model._normalList.value.toMutableList()
            // Scenes are removed by equality against finalDelBatchScene, and entries already gone
            // are skipped.
            nl.removeAll(finalDelBatchScene)
            model._normalList.emit(nl)
            model.listChanged = true
        }
        // Sent whether or not the deletion succeeded, so listeners also get failures.
        model._batchDeleteResult.send(value)
    }
}
