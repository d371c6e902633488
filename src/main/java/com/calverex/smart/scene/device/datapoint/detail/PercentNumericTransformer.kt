/*
 * Formats seek-bar values for display, optionally mirroring them within min..max and passing them
 * through a translate rule when one is given. transform leaves the numeric value unchanged.
 */
package com.calverex.smart.scene.device.datapoint.detail

import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.smart.dp.extended.bean.DpTranslateRule
import com.calverex.smart.scene.model.device.ValueTypeData
import com.calverex.smart.uispecs.component.SeekBar

class PercentNumericTransformer (
    private val valueData: ValueTypeData,
    private val isReversal: Boolean,
    private val shieldedThousandRule: DpTranslateRule?
) : SeekBar.NumericTransformer {

    override fun transformToString(value: Int): String {
        LogUtils.appendIntDebug(
            StringBuilder("transformToString, now set value: ").append(value).append(", min: ").append(valueData.min).append(", max: "),
            valueData.max, "DeviceValueTypeFragment")

        val percentage = if (isReversal) {
            // Mirrors within the range: with min 0 and max 100, 30 shows as 70; with min 10 and
            // max 100, 10 shows as 100.
            valueData.max - (value - valueData.min)
        } else {
            value
        }
        // With no rule, or when translate returns null, the plain number string is shown.
        return shieldedThousandRule?.translate(
            shieldedThousandRule.originId, null, percentage
        ) ?: percentage.toString()
    }

    override fun transform(value: Int): Int {
        return value
    }

    override fun useStringTransform(): Boolean = true
}
