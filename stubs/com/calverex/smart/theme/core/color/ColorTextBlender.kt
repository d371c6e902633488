// Stand-in for the maker's theme framework: a fill colour with the text colours drawn on it, N1
// the strongest to N9 the faintest (black on light fills, white on dark ones).
package com.calverex.smart.theme.core.color

import android.graphics.Color

open class ColorTextBlender(val color: Int) {
    private val base: Int =
        if (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color) < 128) {
            Color.WHITE
        } else {
            Color.BLACK
        }

    private fun text(alpha: Float): Int = (base and 0x00FFFFFF) or ((alpha * 255).toInt() shl 24)

    val n1: Int get() = text(0.9f)
    val n2: Int get() = text(0.7f)
    val n3: Int get() = text(0.5f)
    val n4: Int get() = text(0.3f)
    val n5: Int get() = text(0.2f)
    val n6: Int get() = text(0.1f)
    val n7: Int get() = text(0.05f)
    val n8: Int get() = text(0.03f)
    val n9: Int get() = text(0.02f)

    // A theme colour of the current theme.
    constructor(type: com.calverex.smart.theme.config.type.ThemeType) :
        this(com.calverex.smart.theme.config.ThemeConfig.getThemeColor(type, com.calverex.smart.theme.config.ThemeConfig.currentThemeBean))

    // The flag asks for the accent-colour text rule; this stand-in draws text the same way for all.
    constructor(color: Int, forceMRule: Boolean) : this(color)

    // A text colour taken as a fill, with its own text colours.
    fun N1(): ColorTextBlender = ColorTextBlender(n1)
    fun N3(): ColorTextBlender = ColorTextBlender(n3)
    fun N4(): ColorTextBlender = ColorTextBlender(n4)
    fun N6(): ColorTextBlender = ColorTextBlender(n6)
    fun N7(): ColorTextBlender = ColorTextBlender(n7)
    fun N8(): ColorTextBlender = ColorTextBlender(n8)

    // The text colour N5 taken as a fill, with its own text colours.
    fun N5(): ColorTextBlender = ColorTextBlender(n5)

    // The text colour N2 taken as a fill, with its own text colours.
    fun N2(): ColorTextBlender = ColorTextBlender(n2)
}
