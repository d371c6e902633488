package com.calverex.smart.scene.business.util

import android.view.View

/**
 * An [OnItemExposeListener] that [ExposeUtil] also hands the item's view.
 */
interface OnItemExposeExtListener : OnItemExposeListener {
    fun onItemViewVisibleExt(visible: Boolean, position: Int, view: View)
}
