/*
 * Formats a packed color int as a CSS rgba() string.
 */
package com.zenlanex.smart.gzlminiapp.smart.adapter

import com.calverex.smart.theme.config.util.ColorUtil

internal object ThemeAdapterUtils {
    // 把 Thing 的 ARGB 转成 CSS rgba(r,g,b,a)
    fun toRgba(color: Int): String{
        val r = ColorUtil.red(color)
        val g = ColorUtil.green(color)
        val b = ColorUtil.blue(color)
        // Only alpha is scaled: 255 prints as 1.0 and 128 as about 0.502. The other channels are
        // written as returned.
        val a = ColorUtil.alpha(color) / 255f
        return "rgba($r,$g,$b,$a)"
    }
}
