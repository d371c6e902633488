/*
 * Waits for a translation rule load to finish for one device, then refreshes the view model's
 * condition datapoint. onRuleChanged only logs. Once onComplete's bizId equals the datapoint's
 * device id, it unregisters itself from the service and emits a rule-translated datapoint into
 * _conditionDpBean.
 */
package com.calverex.smart.scene.device.datapoint

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.dp.extended.AbsExtendedDpService
import com.calverex.smart.dp.extended.RuleChangeCallback
import com.calverex.smart.dp.extended.bean.DpTranslateRule
import com.calverex.smart.scene.model.device.DeviceConditionData

class RuleCallback(
    private val datapoint: DeviceConditionData,
    private val service: AbsExtendedDpService,
    private val model: ConditionDatapointListViewModel,
    private val dpCode: String,
    private val initialization: Boolean,
    private val needReverse: Boolean
) : RuleChangeCallback {

    override fun onRuleChanged(
        bizId: String,
        newRule: DpTranslateRule?,
        oldRule: DpTranslateRule?
    ) {
        L.d(
            "EditScene_ConditionDatapointListViewModel",
            "RuleChangeCallback onRuleChanged, bizId: $bizId"
        )
    }

    override fun onComplete(bizId: String) {
        L.i(
            "EditScene_ConditionDatapointListViewModel",
            "RuleChangeCallback onComplete, bizId: $bizId"
        )

        // Completions for other ids are ignored and the observer stays registered, so it keeps
        // waiting for its own device.
        if (bizId == datapoint.deviceId) {
            service.removeObserver(this)
            // Prefers the datapoint the view model already holds over the one given at
            // construction. It copies that datapoint and sets jumpUrl, structTypeData and
            // datapointCode from the original on the copy.
            val copy =
                (model._conditionDpBean.value)?.deviceConditionData?.let {
                    it.copy().apply {
                        jumpUrl = it.jumpUrl
                        structTypeData = it.structTypeData
                        datapointCode = it.datapointCode
                    }
                } ?: datapoint

            model._conditionDpBean.value = model.valueDpUpdateByTranslateRule(
                1,
                service,
                copy,
                dpCode,
                initialization,
                needReverse
            )
            L.i(
                "EditScene_ConditionDatapointListViewModel",
                "emit _conditionDpBean 2-async-by-cloud"
            )
        }
    }


}
