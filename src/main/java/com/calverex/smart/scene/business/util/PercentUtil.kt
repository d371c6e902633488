package com.calverex.smart.scene.business.util

import com.calverex.smart.commonbiz.utils.PercentUtil as CommonPercentUtil

/**
 * Percent values of a value data point in [min, max], on the 0..100 and the 1..100 scales, and
 * their display text ("50%").
 */
object PercentUtil {
    fun getPercent(value: Int, min: Int, max: Int): String = "${valueToPercent(value, min, max)}%"

    fun getPercentFromOne(value: Int, min: Int, max: Int): String = "${valueToPercentFromOne(value, min, max)}%"

    fun valueToPercent(value: Int, min: Int, max: Int): Int = CommonPercentUtil.valueToPercent(value, min, max)

    fun valueToPercentFromOne(value: Int, min: Int, max: Int): Int =
        CommonPercentUtil.valueToPercentFromOne(value, min, max)

    fun percentToValueFromOne(percent: Int, min: Int, max: Int): Int =
        CommonPercentUtil.percentToValueFromOne(percent, min, max)
}
