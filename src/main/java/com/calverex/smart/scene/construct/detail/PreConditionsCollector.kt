/*
 * Forwards the data of each pre-condition result to _preConditions after logging it as JSON.
 */
package com.calverex.smart.scene.construct.detail

import com.alibaba.fastjson.JSON
import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.smart.scene.model.edit.PreCondition
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.data
import kotlinx.coroutines.flow.FlowCollector

/**
 * [PreConditionsCollector]是前置条件结果的收集器，
 * 将Result中的List<[PreCondition]>写入[_preConditions]。
 */
internal class PreConditionsCollector(
    private val model: NormalSceneDetailViewModel,
) : FlowCollector<Result<List<PreCondition>?>> {

    override suspend fun emit(value: Result<List<PreCondition>?>) {
        LogUtils.logInfoPair(
            "loadEditingPreConditionsUseCase on collect, it.data: ",
            JSON.toJSONString(value.data),
            "EditScene"
        )
        // The data is passed on unchanged, so a result whose data is null emits null rather than
        // an empty list, and the previous value is overwritten.
        model._preConditions.emit(value.data)
    }
}
