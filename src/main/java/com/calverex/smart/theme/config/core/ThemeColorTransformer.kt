package com.calverex.smart.theme.config.core

import com.calverex.smart.theme.config.bean.ThemeBean
import com.calverex.smart.theme.config.type.ThemeType
import com.calverex.smart.theme.config.util.ColorUtil

/**
 * Resolves a named theme colour of a theme: B and M from its colours, B*_2 and M*_1 the text
 * colour on them, M*_2 the main colour at the N6 alpha, N1..N9 the shades on the B1 background.
 */
internal object ThemeColorTransformer {
    private const val M_TINT_ALPHA = 0.2f

    fun getColor(type: ThemeType, themeBean: ThemeBean): Int {
        val colors = themeBean.colors
        return when (type) {
            ThemeType.B1 -> parse(colors.b1)
            ThemeType.B2 -> parse(colors.b2)
            ThemeType.B3 -> parse(colors.b3)
            ThemeType.B4 -> parse(colors.b4)
            ThemeType.B5 -> parse(colors.b5)
            ThemeType.B6 -> parse(colors.b6)
            ThemeType.M1 -> parse(colors.m1)
            ThemeType.M2 -> parse(colors.m2)
            ThemeType.M3 -> parse(colors.m3)
            ThemeType.M4 -> parse(colors.m4)
            ThemeType.M5 -> parse(colors.m5)
            ThemeType.B1_2 -> textOn(ThemeType.B1, themeBean, false)
            ThemeType.B2_2 -> textOn(ThemeType.B2, themeBean, false)
            ThemeType.B3_2 -> textOn(ThemeType.B3, themeBean, false)
            ThemeType.B4_2 -> textOn(ThemeType.B4, themeBean, false)
            ThemeType.B5_2 -> textOn(ThemeType.B5, themeBean, false)
            ThemeType.B6_2 -> textOn(ThemeType.B6, themeBean, false)
            ThemeType.M1_1 -> textOn(ThemeType.M1, themeBean, true)
            ThemeType.M2_1 -> textOn(ThemeType.M2, themeBean, true)
            ThemeType.M3_1 -> textOn(ThemeType.M3, themeBean, true)
            ThemeType.M4_1 -> textOn(ThemeType.M4, themeBean, true)
            ThemeType.M5_1 -> textOn(ThemeType.M5, themeBean, true)
            ThemeType.M1_2 -> tint(ThemeType.M1, themeBean)
            ThemeType.M2_2 -> tint(ThemeType.M2, themeBean)
            ThemeType.M3_2 -> tint(ThemeType.M3, themeBean)
            ThemeType.M4_2 -> tint(ThemeType.M4, themeBean)
            ThemeType.M5_2 -> tint(ThemeType.M5, themeBean)
            else -> ThemeForegroundColorTransformer.getColor(type, getColor(ThemeType.B1, themeBean), themeBean)
        }
    }

    /** A custom colour by its key, or defaultColor when the key is absent or not a colour. */
    fun getColorByKey(key: String, themeBean: ThemeBean, defaultColor: Int): Int {
        val value = themeBean.customColors?.get(key)
        if (value.isNullOrEmpty()) return defaultColor
        return runCatching { ColorUtil.parseColor(value) }.getOrDefault(defaultColor)
    }

    /** An unset (empty) or malformed colour is transparent. */
    private fun parse(color: String?): Int =
        if (color.isNullOrEmpty()) 0 else runCatching { ColorUtil.parseColor(color) }.getOrDefault(0)

    private fun textOn(bg: ThemeType, themeBean: ThemeBean, forceMRule: Boolean): Int =
        ThemeForegroundColorTransformer.getColor(ThemeType.N1, getColor(bg, themeBean), themeBean, forceMRule)

    private fun tint(main: ThemeType, themeBean: ThemeBean): Int {
        val color = getColor(main, themeBean)
        val alpha = themeBean.colorAlpha.n6 ?: M_TINT_ALPHA
        return (Math.round(alpha * 255) shl 24) or (color and 0xFFFFFF)
    }
}
