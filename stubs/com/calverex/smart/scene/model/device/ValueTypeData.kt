// Stand-in for the scene SDK bean ValueTypeData: a value data point's current value, its
// comparison operators (key, selected), unit, range, scale and step.
package com.calverex.smart.scene.model.device

import java.io.Serializable

data class ValueTypeData(
    var value: Int?,
    val operators: List<Pair<String, Boolean>>,
    val unit: String,
    val min: Int,
    val scale: Int,
    val max: Int,
    val step: Int
) : Serializable {
    /** The value as a translate rule shows it; null when no rule gave one. */
    var displayValue: String? = null
}
