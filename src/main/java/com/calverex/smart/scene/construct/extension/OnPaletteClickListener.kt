/*
 * Callback for a palette pick, given its color string and position.
 */
package com.calverex.smart.scene.construct.extension

fun interface OnPaletteClickListener {
    fun onClick(color: String, position: Int)
}
