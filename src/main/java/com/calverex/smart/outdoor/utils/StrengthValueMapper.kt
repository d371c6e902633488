/*
 * Converts raw signal readings into a current level out of a maximum, using the schema's
 * data-point property: gsmAndGps scales a number across the property's min–max span, and lte uses
 * the value's position in the property's range list.
 */
package com.calverex.smart.outdoor.utils

import com.alibaba.fastjson.JSON
import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.outdoor.data.api.bean.DpProperty
import java.math.BigDecimal
import java.math.RoundingMode

object StrengthValueMapper {

    /**
     * 默认分为 5 档；解析失败时直接返回原始 value
     * */
    fun gsmAndGps(schemaBean: SchemaBean, value: Int, maxLevel: Int = 5): StrengthValue {
        val max = maxLevel
        var current = value
        try {
            val dpProperty =
                JSON.parseObject(schemaBean.property.toString(), DpProperty::class.java)
            // If max equals min, the division throws and the catch returns the raw value
            // unchanged.
            current = calculate(
                value = value,
                min = dpProperty.min,
                max = dpProperty.max,
                maxLevel = maxLevel
            )
        } catch (e: Exception) {
            current = value
        }
        return StrengthValue(current, max)
    }

    // range 含 "cut" 时下标即档位，否则下标加 1；解析失败时为 0/4
    fun lte(schemaBean: SchemaBean, value: String): StrengthValue {
        var max = 4
        var current = 0
        try {
            val range =
                JSON.parseObject(schemaBean.property.toString(), DpProperty::class.java).range
            // Example: with [cut, a, b, c, d] or with [a, b, c, d], the value b gives 2 of 4; a
            // value not in the list gives -1 with cut and 0 without.
            current = when {
                range.contains("cut") -> range.indexOf(value)
                else -> range.indexOf(value) + 1
            }
            max = when {
                range.contains("cut") -> range.size - 1
                else -> range.size
            }
        } catch (e: Exception) {
        }
        return StrengthValue(current, max)
    }

    /**
     * 将 value 在 [min, max] 中的比例换算为 maxLevel 档
     */
    private fun calculate(value: Int, min: Int, max: Int, maxLevel: Int = 5): Int {
        // Example: value -75, min -110, max -50, maxLevel 5: 35/60 rounds to 0.58, and 0.58
        // divided by 0.2 and rounded up gives 3; value min gives 0 and value max gives 5.
        val result = BigDecimal(value - min).divide(
            /* divisor = */ BigDecimal(max - min), /* scale = */
            2, /* roundingMode = */
            RoundingMode.HALF_UP
        )
        // 0 表示保留 0 位小数，RoundingMode.UP 为远离零取整
        return result.divide(
            BigDecimal(1.0 / maxLevel),
            0,
            RoundingMode.UP
        ).intValue()
    }

}
