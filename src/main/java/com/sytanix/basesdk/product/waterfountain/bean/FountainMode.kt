/*
 * Describes one selectable fountain mode, whose Judgable check returns its mutable judgeValue
 * flag.
 */
package com.sytanix.basesdk.product.waterfountain.bean

import com.sytanix.baselib.interf.Judgable

data class FountainMode(
    val name: String,
    val type: String,
    val icons: IntArray,
    override var judgeValue: Boolean=false
) : Judgable {
    override fun judge() = judgeValue
}
