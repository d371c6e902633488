/*
 * Pairs a device condition with an optional data point translation rule.
 */
package com.calverex.smart.scene.device.datapointdetail

import com.calverex.smart.dp.extended.bean.DpTranslateRule
import com.calverex.smart.scene.model.device.DeviceConditionData

data class ConditionDpBean (
    val deviceConditionData: DeviceConditionData,
    val dpTranslateRule: DpTranslateRule?
)
