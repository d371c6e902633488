package com.calverex.smart.space.container.utils

import android.content.res.Resources

/** Screen sizes the space rows lay themselves out by. */
object SizeUtil {
    /** The screen's width in pixels. */
    @JvmStatic
    fun getWidth(): Int = Resources.getSystem().displayMetrics.widthPixels
}
