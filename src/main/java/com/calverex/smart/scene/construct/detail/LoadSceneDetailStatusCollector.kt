/*
 * Forwards each loaded status-condition result to the view model, unwrapping it to just the
 * condition list.
 */
package com.calverex.smart.scene.construct.detail

import com.alibaba.fastjson.JSON
import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.smart.scene.model.StatusConditions
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.data

import kotlinx.coroutines.flow.FlowCollector

class LoadSceneDetailStatusCollector(private val model: NormalSceneDetailViewModel) :
    FlowCollector<Result<StatusConditions<SceneCondition>?>> {
    override suspend fun emit(value: Result<StatusConditions<SceneCondition>?>) {
        LogUtils.logInfoPair(
            "loadEditStatusConditionsUseCase on collect, it.data: ",
            JSON.toJSONString(value.data),
            "EditScene"
        )
        // Null data and a null conditions field both emit null, so the flow receives null instead
        // of skipping the update.
        model._statusConditions.emit(
            value.data?.conditions
        )
    }
}
