/*
 * Sets listChanged when successOr(false) yields true for a batch room modification, then forwards
 * every result to _modifyRoomResult.
 */
package com.calverex.smart.scene.home.sort

import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.successOr
import kotlinx.coroutines.flow.FlowCollector

class BatchModifyCollector(
    private val model: SceneSortViewModel,
) : FlowCollector<Result<Boolean>> {
    override suspend fun emit(value: Result<Boolean>) {
        if (value.successOr(false)) {
            model.listChanged = true
        }
        model._modifyRoomResult.send(value)
    }
}
