package com.calverex.smart.scene.business.extensions

import com.calverex.smart.scene.model.condition.ConditionExtraInfo

/** Whether the condition holds between two values; false without extra info. */
fun ConditionExtraInfo?.isRangeExpr(): Boolean = this?.isRange == true

/** Whether the condition's value is a temperature in a unit of the device's own. */
fun ConditionExtraInfo?.isDeviceTempUnitDp(): Boolean = !this?.originTempUnit.isNullOrEmpty()
