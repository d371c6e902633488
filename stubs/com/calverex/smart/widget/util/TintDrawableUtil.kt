// Stand-in for the maker's UI kit tint helper: a tinted copy of a drawable.
package com.calverex.smart.widget.util

import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.DrawableCompat

object TintDrawableUtil {
    @JvmStatic
    fun tintDrawable(drawable: Drawable, color: Int): Drawable {
        val wrapped = DrawableCompat.wrap(drawable.mutate()).mutate()
        DrawableCompat.setTint(wrapped, color)
        return wrapped
    }
}
