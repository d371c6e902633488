/*
 * One wheel entry: its text, its list index, and whether it starts selected.
 */
package com.sytanix.baseui.popup

import com.sytanix.baselib.interf.Judgable

data class Option(
    val content: String,
    val position: Int,
    override var judgeValue: Boolean = false
) : Judgable{

    override fun judge() = judgeValue
}
