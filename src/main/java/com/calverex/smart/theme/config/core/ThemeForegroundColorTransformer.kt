/*
 * Picks foreground colors for the N1 to N9 levels against a given background, either as an Int
 * color or as a CSS rgba string. Each level's alpha comes from themeBean.colorAlpha when set, or
 * else from a light or dark default chosen by whether the background is light. Text levels use
 * black on a light background and white otherwise, while N8 uses black on both. With forceMRule, a
 * dark background short-circuits to a fixed white result; the overload taking a background
 * ThemeType resolves that type through ThemeColorTransformer and turns the rule on only for N1
 * over an M-series background. The Int and CSS default tables are separate copies and must be
 * changed together.
 */
package com.calverex.smart.theme.config.core

import com.calverex.smart.theme.config.bean.ThemeBean
import com.calverex.smart.theme.config.exception.UnsupportedConfigException
import com.calverex.smart.theme.config.type.ThemeType
import com.calverex.smart.theme.config.util.ColorUtil

internal object ThemeForegroundColorTransformer {
    /**
     * Unlike getTextColor, the base is black on every background; the background only decides the
     * default alpha, for example 0.7 when N8 has no override and the background is not light.
     */
    private fun getN8Color(
        colorConfigValue: Float?,
        bgColor: Int,
        lightDefValue: Float,
        darkDefValue: Float
    ): Int {
        val lightness = ColorUtil.isLightColor(bgColor)
        // A configured alpha wins over both defaults, so it applies unchanged on light and dark
        // backgrounds.
        val a = colorConfigValue ?: when (lightness) {
            true -> lightDefValue
            false -> darkDefValue
        }
        return ColorUtil.parseColor(
            ColorUtil.appendAlphaChannel(
                colorPrefix = "#000000",
                alpha = ColorUtil.floatToString(a)
            )
        )
    }

    /**
     * CSS counterpart of getN8Color: black with the same alpha choice, returned as an rgba string.
     */
    private fun getN8ColorRGBAForCSS(
        colorConfigValue: Float?,
        bgColor: Int,
        lightDefValue: Float,
        darkDefValue: Float
    ): String {
        val lightness = ColorUtil.isLightColor(bgColor)
        val a = colorConfigValue ?: when (lightness) {
            true -> lightDefValue
            false -> darkDefValue
        }
        return ColorUtil.getBlackWithAlphaRGBA(a)
    }

    /**
     * For N1 on a light background with no override, the alpha is 0.9 with base "#000000"; on a
     * non-light background it is 1 with base "#FFFFFF".
     */
    private fun getTextColor(
        colorConfigValue: Float?,
        bgColor: Int,
        lightDefValue: Float,
        darkDefValue: Float
    ): Int {
        val lightness = ColorUtil.isLightColor(bgColor)
        val a = colorConfigValue ?: when (lightness) {
            true -> lightDefValue
            false -> darkDefValue
        }
        // The alpha, formatted by floatToString, goes to appendAlphaChannel with the hex base, and
        // the combined string is parsed back into an Int.
        return ColorUtil.parseColor(
            ColorUtil.appendAlphaChannel(
                colorPrefix = if (lightness) "#000000" else "#FFFFFF",
                alpha = ColorUtil.floatToString(a)
            )
        )
    }

    /**
     * CSS counterpart of getTextColor, choosing black or white rgba with the same alpha rule.
     */
    private fun getTextColorRGBAForCSS(
        colorConfigValue: Float?,
        bgColor: Int,
        lightDefValue: Float,
        darkDefValue: Float
    ): String {
        val lightness = ColorUtil.isLightColor(bgColor)
        val a = colorConfigValue ?: when (lightness) {
            true -> lightDefValue
            false -> darkDefValue
        }
        return when (lightness) {
            true -> ColorUtil.getBlackWithAlphaRGBA(a)
            else -> ColorUtil.getWhiteWithAlphaRGBA(a)
        }
    }

    /**
     * True for the fifteen M1 to M5 types and their _1 and _2 variants; it decides whether the
     * forced white rule applies in the ThemeType overload of getColor.
     */
    private fun isMThemeColor(themeType: ThemeType) = when (themeType) {
        ThemeType.M1,
        ThemeType.M1_1,
        ThemeType.M1_2,
        ThemeType.M2,
        ThemeType.M2_1,
        ThemeType.M2_2,
        ThemeType.M3,
        ThemeType.M3_1,
        ThemeType.M3_2,
        ThemeType.M4,
        ThemeType.M4_1,
        ThemeType.M4_2,
        ThemeType.M5,
        ThemeType.M5_1,
        ThemeType.M5_2 -> true
        else -> false
    }

    /**
     * For example, N1 over M2 resolves the M2 color and, if that color is dark, yields the forced
     * white even when colorAlpha.n1 is set; N2 over M2, or N1 over a non-M type, uses the normal
     * table.
     */
    fun getColor(
        foregroundThemeType: ThemeType,
        backgroundThemeType: ThemeType,
        themeBean: ThemeBean
    ): Int = getColor(
        foregroundThemeType,
        ThemeColorTransformer.getColor(backgroundThemeType, themeBean),
        themeBean,
        isMThemeColor(backgroundThemeType) && foregroundThemeType == ThemeType.N1
    )

    fun getColorRGBAForCSS(
        foregroundThemeType: ThemeType,
        bgColor: Int,
        themeBean: ThemeBean,
        forceMRule: Boolean
    ): String {
        // This is checked before the type switch, so on a dark background both colorAlpha and the
        // defaults are ignored and an opaque white rgba string is returned.
        if (forceMRule && ColorUtil.isDarkColor(bgColor)) return ColorUtil.getWhiteWithAlphaRGBA(1f)
        // These defaults must stay equal to the Int table in getColor; only N1, N8 and N9 differ
        // between light and dark backgrounds.
        return when (foregroundThemeType) {
            ThemeType.N1 -> {
                getTextColorRGBAForCSS(
                    themeBean.colorAlpha.n1,
                    bgColor,
                    lightDefValue = 0.9f,
                    darkDefValue = 1f
                )
            }
            ThemeType.N2 -> {
                getTextColorRGBAForCSS(
                    themeBean.colorAlpha.n2,
                    bgColor,
                    lightDefValue = 0.7f,
                    darkDefValue = 0.7f
                )
            }
            ThemeType.N3 -> {
                getTextColorRGBAForCSS(
                    themeBean.colorAlpha.n3,
                    bgColor,
                    lightDefValue = 0.5f,
                    darkDefValue = 0.5f
                )
            }
            ThemeType.N4 -> {
                getTextColorRGBAForCSS(
                    themeBean.colorAlpha.n4,
                    bgColor,
                    lightDefValue = 0.3f,
                    darkDefValue = 0.3f
                )
            }
            ThemeType.N5 -> {
                getTextColorRGBAForCSS(
                    themeBean.colorAlpha.n5,
                    bgColor,
                    lightDefValue = 0.7f,
                    darkDefValue = 0.7f
                )
            }
            ThemeType.N6 -> {
                getTextColorRGBAForCSS(
                    themeBean.colorAlpha.n6,
                    bgColor,
                    lightDefValue = 0.2f,
                    darkDefValue = 0.2f
                )
            }
            ThemeType.N7 -> {
                getTextColorRGBAForCSS(
                    themeBean.colorAlpha.n7,
                    bgColor,
                    lightDefValue = 0.1f,
                    darkDefValue = 0.1f
                )
            }
            // N8 uses the black-only variant, so a dark background still gets black, at the dark
            // default 0.7.
            ThemeType.N8 -> {
                getN8ColorRGBAForCSS(
                    themeBean.colorAlpha.n8,
                    bgColor,
                    lightDefValue = 0.4f,
                    darkDefValue = 0.7f
                )
            }
            // N9 has the smallest light default, 0.03, against 0.1 on dark backgrounds.
            ThemeType.N9 -> {
                getTextColorRGBAForCSS(
                    themeBean.colorAlpha.n9,
                    bgColor,
                    lightDefValue = 0.03f,
                    darkDefValue = 0.1f
                )
            }
            else -> throw UnsupportedConfigException("Unsupported type: ${foregroundThemeType.name}")
        }
    }

    /**
     * Because the forced check runs before the switch, here and in the CSS method an unsupported
     * type with forceMRule on a dark background returns white instead of throwing.
     */
    fun getColor(
        foregroundThemeType: ThemeType,
        bgColor: Int,
        themeBean: ThemeBean,
        forceMRule: Boolean
    ): Int {
        // Same early return as in getColorRGBAForCSS, built with every channel at 1f.
        if (forceMRule && ColorUtil.isDarkColor(bgColor)) return ColorUtil.argb(1f, 1f, 1f, 1f)
        // Any ThemeType outside N1 to N9, including the M types, reaches the else branch and
        // throws UnsupportedConfigException.
        return when (foregroundThemeType) {
            ThemeType.N1 -> {
                getTextColor(
                    themeBean.colorAlpha.n1,
                    bgColor,
                    lightDefValue = 0.9f,
                    darkDefValue = 1f
                )
            }
            ThemeType.N2 -> {
                getTextColor(
                    themeBean.colorAlpha.n2,
                    bgColor,
                    lightDefValue = 0.7f,
                    darkDefValue = 0.7f
                )
            }
            ThemeType.N3 -> {
                getTextColor(
                    themeBean.colorAlpha.n3,
                    bgColor,
                    lightDefValue = 0.5f,
                    darkDefValue = 0.5f
                )
            }
            ThemeType.N4 -> {
                getTextColor(
                    themeBean.colorAlpha.n4,
                    bgColor,
                    lightDefValue = 0.3f,
                    darkDefValue = 0.3f
                )
            }
            ThemeType.N5 -> {
                getTextColor(
                    themeBean.colorAlpha.n5,
                    bgColor,
                    lightDefValue = 0.7f,
                    darkDefValue = 0.7f
                )
            }
            ThemeType.N6 -> {
                getTextColor(
                    themeBean.colorAlpha.n6,
                    bgColor,
                    lightDefValue = 0.2f,
                    darkDefValue = 0.2f
                )
            }
            ThemeType.N7 -> {
                getTextColor(
                    themeBean.colorAlpha.n7,
                    bgColor,
                    lightDefValue = 0.1f,
                    darkDefValue = 0.1f
                )
            }
            ThemeType.N8 -> {
                getN8Color(
                    themeBean.colorAlpha.n8,
                    bgColor,
                    lightDefValue = 0.4f,
                    darkDefValue = 0.7f
                )
            }
            ThemeType.N9 -> {
                getTextColor(
                    themeBean.colorAlpha.n9,
                    bgColor,
                    lightDefValue = 0.03f,
                    darkDefValue = 0.1f
                )
            }
            else -> throw UnsupportedConfigException("Unsupported type: ${foregroundThemeType.name}")
        }
    }

    /**
     * Plain lookup with forceMRule off, so dark backgrounds always follow colorAlpha overrides or
     * the table's dark defaults.
     */
    fun getColor(
        foregroundThemeType: ThemeType,
        bgColor: Int,
        themeBean: ThemeBean
    ): Int = getColor(foregroundThemeType, bgColor, themeBean, false)
}
