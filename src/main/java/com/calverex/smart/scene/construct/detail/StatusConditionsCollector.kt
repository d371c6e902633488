/*
 * Forwards the condition list held in each status-condition result to _statusConditions after
 * logging the data as JSON.
 */
package com.calverex.smart.scene.construct.detail

import com.alibaba.fastjson.JSON
import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.smart.scene.model.StatusConditions
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.data
import kotlinx.coroutines.flow.FlowCollector

/**
 * [StatusConditionsCollector]是状态条件结果的收集器，
 * 将Result中[StatusConditions]的条件列表写入[_statusConditions]；
 * 没有数据时写入null。
 */
internal class StatusConditionsCollector(
    private val model: NormalSceneDetailViewModel,
) : FlowCollector<Result<StatusConditions<SceneCondition>?>> {

    override suspend fun emit(value: Result<StatusConditions<SceneCondition>?>) {
        // The whole StatusConditions data is logged, not only its conditions.
        LogUtils.logInfoPair(
            "loadEditStatusConditionsUseCase on collect, it.data: ",
            JSON.toJSONString(value.data),
            "EditScene"
        )
        // A result without data and data whose conditions are null both emit null rather than an
        // empty list, overwriting the previous value.
        model._statusConditions.emit(value.data?.conditions)
    }
}
