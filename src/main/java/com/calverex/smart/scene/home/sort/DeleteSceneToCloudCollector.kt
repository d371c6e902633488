/*
 * Applies a single-scene deletion result. On success it calls deleteSendTianYanEvent and removes
 * the matching entry from _normalList, and every result is then sent to _deleteResult.
 */
package com.calverex.smart.scene.home.sort

import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.succeeded
import kotlinx.coroutines.flow.FlowCollector

class DeleteSceneToCloudCollector(
    private val model: SceneSortViewModel,
    private val scene: NormalScene,
    private val sceneId: String,
) : FlowCollector<Result<Boolean>> {

    override suspend fun emit(value: Result<Boolean>) {
        if (value.succeeded) {
            model.deleteSendTianYanEvent(scene)
            // Entries are matched by id, and if none matches, the list and listChanged stay as
            // they are.
            model._normalList.value.find { it.id == sceneId }?.let {
                val nl = model._normalList.value.toMutableList()
                nl.remove(it)
                model._normalList.emit(nl)
                model.listChanged = true
            }
        }
        model._deleteResult.send(value)
    }
}
