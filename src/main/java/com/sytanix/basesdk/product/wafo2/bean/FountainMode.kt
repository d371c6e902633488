/*
 * Describes one fountain mode option; judge() returns the mutable judgeValue, which defaults to
 * false.
 */
package com.sytanix.basesdk.product.wafo2.bean

import com.sytanix.baselib.interf.Judgable

data class FountainMode(
    val name: String,
    val type: String,
    val icons: IntArray,
    var isOpen: Boolean = false,
    override var judgeValue: Boolean = false
): Judgable {
    override fun judge(): Boolean = judgeValue
}
