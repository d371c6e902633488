package com.calverex.smart.scene.business.util

/**
 * Told by [ExposeUtil] of each laid-out list item whether it shows in full.
 */
interface OnItemExposeListener {
    fun onItemViewVisible(visible: Boolean, position: Int)
}
