/*
 * Converts dp to pixels and back and reports the screen size, all from one shared DisplayMetrics:
 * the system's until init swaps in the given context's.
 */
package com.sytanix.baselib.utils

import android.content.Context
import android.content.res.Resources
import android.util.DisplayMetrics

/** Screen size and dp/px conversion from the display metrics of the context given to init. */
object DisplayManager {
    private var metrics: DisplayMetrics = Resources.getSystem().displayMetrics

    fun init(context: Context) {
        metrics = context.resources.displayMetrics
    }

    @JvmStatic
    fun dip2px(dp: Float): Int = (dp * metrics.density + 0.5f).toInt()

    @JvmStatic
    fun dip2px(dp: Int): Int = dip2px(dp.toFloat())

    @JvmStatic
    fun px2dip(px: Int): Int = (px / metrics.density + 0.5f).toInt()

    @JvmStatic
    fun getScreenWidth(): Int = metrics.widthPixels

    val screenWidth: Int @JvmName("screenWidthProperty") get() = getScreenWidth()

    @JvmStatic
    fun getScreenHeight(): Int = metrics.heightPixels
}
