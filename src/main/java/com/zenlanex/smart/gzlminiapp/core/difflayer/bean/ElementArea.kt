/*
 * A plain mutable rectangle of left, top, width and height, all defaulting to zero.
 */
package com.zenlanex.smart.gzlminiapp.core.difflayer.bean

import androidx.annotation.Keep

@Keep
data class ElementArea(
    var left: Double = 0.0,
    var top: Double = 0.0,
    var width: Double = 0.0,
    var height: Double = 0.0,
)
