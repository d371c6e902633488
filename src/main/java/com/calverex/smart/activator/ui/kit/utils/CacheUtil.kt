package com.calverex.smart.activator.ui.kit.utils

import android.content.Context

object CacheUtil {
    /** [dp] in the screen's pixels, rounded. */
    @JvmStatic
    fun dp2px(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
