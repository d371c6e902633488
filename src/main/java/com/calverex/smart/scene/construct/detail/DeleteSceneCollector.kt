/*
 * Flow collector for a scene-delete result: on success it calls deleteSendTianYanEvent for the
 * deleted scene when asked to, then forwards each result to _deleteResult.
 */
package com.calverex.smart.scene.construct.detail

import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.succeeded

import kotlinx.coroutines.flow.FlowCollector

class DeleteSceneCollector(
    private val isNeedTianYanEvent: Boolean,
    private val model: NormalSceneDetailViewModel,
    private val deleteScene: NormalScene
) : FlowCollector<Result<Boolean>> {
    override suspend fun emit(value: Result<Boolean>) {
        if (value.succeeded) {
            if (isNeedTianYanEvent) {
                model.deleteSendTianYanEvent(deleteScene)
            }
        }
        // Runs after the event call, and for failed results too.
        model._deleteResult.emit(value)
    }
}
