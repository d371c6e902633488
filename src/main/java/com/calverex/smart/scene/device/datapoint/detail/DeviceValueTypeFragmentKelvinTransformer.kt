/*
 * Formats a seek bar position as label text through the datapoint's translate rule, mirroring it
 * within the min to max range when reversal is on. Numeric values pass through unchanged.
 */
package com.calverex.smart.scene.device.datapoint.detail

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.dp.extended.bean.DpTranslateRule
import com.calverex.smart.scene.model.device.ValueTypeData
import com.calverex.smart.uispecs.component.SeekBar

class DeviceValueTypeFragmentKelvinTransformer(private val valueData: ValueTypeData,
                                               private val isReversal: Boolean,
                                               private val dpTranslateRule: DpTranslateRule
) :
    SeekBar.NumericTransformer {

    override fun transformToString(value: Int): String {
        val min = valueData.min
        val max = valueData.max
        L.d("DeviceValueTypeFragment", "transformToString, now set value: $value, min: $min, max: $max")
        // if reverse style, then reverse the numeric
        // eg: min: 0, max: 1000, now: 1350
        // reverseNow: 1000 - (1350 - 0) = -350

        val properValue = if (isReversal) {
            // Mirroring maps min to max and max to min. With min 2700, max 6500 and value 3000,
            // the label is built from 6500 - 300 = 6200.
            max - (value - min)
        } else {
            value
        }
        return dpTranslateRule.translate(
            dpTranslateRule.originId,
            null,
            properValue
        )
    }

    /**
     * Positions are not rescaled; only the label text differs.
     */
    override fun transform(value: Int): Int {
        return value
    }

    override fun useStringTransform(): Boolean {
        return true
    }
}
