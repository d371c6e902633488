@file:JvmName("ViewUtilKt")

package com.calverex.smart.activator.ui.kit.utils

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup

/** [dp] in pixels at the screen's density, rounded down. */
fun dp2Int(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()

/** Height of the screen in pixels. */
fun getScreenHeight(): Int = Resources.getSystem().displayMetrics.heightPixels

/** Darkens [parent] under a black overlay of [dimAmount] (0 to 1) until [clearDim]. */
fun applyDim(parent: ViewGroup, dimAmount: Float) {
    val dim = ColorDrawable(Color.BLACK)
    dim.setBounds(0, 0, parent.width, parent.height)
    dim.alpha = (255 * dimAmount).toInt()
    parent.overlay.add(dim)
}

fun clearDim(parent: ViewGroup) {
    parent.overlay.clear()
}
