/*
 * Collects the edited status conditions flow, which loadDatapointDetail uses for non-trigger
 * genres. Each emission whose getData result and conditions are non-null goes to dealConditionList
 * with the stored index and genre, and other emissions are ignored.
 */
package com.calverex.smart.scene.device.datapoint

import com.calverex.smart.scene.model.StatusConditions
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.getData
import kotlinx.coroutines.flow.FlowCollector

class StatusConditionsCollector(
    private val model: ConditionDatapointListViewModel,
    private val index: Int,
    private val conditionGenre: Int
) : FlowCollector<Result<StatusConditions<SceneCondition>?>> {
    override suspend fun emit(value: Result<StatusConditions<SceneCondition>?>) {
        getData(value)?.conditions?.let { conditions ->
            model.dealConditionList(conditions, index, conditionGenre)
        }
    }
}
