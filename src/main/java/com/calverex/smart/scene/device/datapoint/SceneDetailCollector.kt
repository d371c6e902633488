/*
 * Collects the edited scene flow. Each emission whose getData result and condition list are
 * non-null goes to dealConditionList with the stored index and genre, and other emissions are
 * skipped.
 */
package com.calverex.smart.scene.device.datapoint

import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.getData
import kotlinx.coroutines.flow.FlowCollector

class SceneDetailCollector(
    private val model: ConditionDatapointListViewModel,
    private val index: Int,
    private val conditionGenre: Int
) : FlowCollector<Result<NormalScene?>> {
    override suspend fun emit(value: Result<NormalScene?>) {
        getData(value)?.conditions?.let { conditions ->
           model.dealConditionList(conditions, index, conditionGenre)
        }
    }
}
