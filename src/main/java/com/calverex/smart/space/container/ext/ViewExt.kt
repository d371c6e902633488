package com.calverex.smart.space.container.ext

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.View

/**
 * Gives the view a background with rounded corners of [radius] pixels, filled with [color], or with
 * the view's current plain background colour (white when it has none) when no colour is given.
 */
fun View.setRoundedBackground(radius: Float, color: Int? = null) {
    val fill = color ?: (background as? ColorDrawable)?.color ?: Color.WHITE
    background = GradientDrawable().apply {
        cornerRadius = radius
        setColor(fill)
    }
}
