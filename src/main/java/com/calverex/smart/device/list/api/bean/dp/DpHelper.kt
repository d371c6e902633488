/*
 * Turns a raw data-point number into a display value by first dividing it by ten to the power of
 * scale, then applying each formula rule in order. For example, 235 with scale 1 gives 23.5, and
 * the rules "*" 1.8 then "+" 32 give 74.3.
 */
package com.calverex.smart.device.list.api.bean.dp

import kotlin.math.pow

fun calculate(dp: Double, scale: Int, formula: DpTempFormula): Double {
    var value = dp
    if (scale > 0) {
        val magic = 10.0.pow(scale.toDouble())
        value /= magic
    }

    formula.rules?.forEach {
        when (it.action) {
            // A rule with a null action does nothing, and so does any action other than the four
            // operators, because this when has no else branch.
            null -> {
            }

            "*" -> {
                value *= it.value
            }

            "+" -> {
                value += it.value
            }

            "-" -> {
                value -= it.value
            }

            "/" -> {
                value /= it.value
            }
        }
    }
    return value
}
