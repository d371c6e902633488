/*
 * Forwards each loaded pre-condition result to the view model's pre-condition flow, after logging
 * its data as JSON.
 */
package com.calverex.smart.scene.construct.detail

import com.alibaba.fastjson.JSON
import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.smart.scene.model.edit.PreCondition
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.data

import kotlinx.coroutines.flow.FlowCollector

class LoadSceneDetailPreConditionCollector(private val model: NormalSceneDetailViewModel) :
    FlowCollector<Result<List<PreCondition>?>> {
    override suspend fun emit(value: Result<List<PreCondition>?>) {
        LogUtils.logInfoPair(
            "loadEditingPreConditionsUseCase on collect, it.data: ",
            JSON.toJSONString(value.data),
            "EditScene"
        )
        // The Result's data is passed on as it is, so a null list is emitted rather than skipped.
        model._preConditions.emit(
            value.data
        )
    }
}
