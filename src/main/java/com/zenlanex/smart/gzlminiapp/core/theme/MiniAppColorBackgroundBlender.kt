/*
 * Supplies mini-app background colors and custom theme colors, each resolved against the single
 * ThemeBean chosen at construction. Every B* method wraps the matching getB* integer in a
 * ColorTextBlender. Each getB* asks ThemeConfig.getThemeColor for that ThemeType in the held bean.
 * Custom colors go through ThemeColorTransformer.getColorByKey, and the two "All" maps are built
 * lazily from the bean's customColors keys.
 */
package com.zenlanex.smart.gzlminiapp.core.theme

import com.calverex.smart.theme.config.ThemeConfig
import com.calverex.smart.theme.config.bean.ThemeBean
import com.calverex.smart.theme.config.core.ThemeColorTransformer
import com.calverex.smart.theme.config.type.ThemeType
import com.calverex.smart.theme.core.color.ColorTextBlender
import com.calverex.smart.theme.core.color.IColorBackgroundBlender
import java.util.LinkedHashMap

class MiniAppColorBackgroundBlender(
    private val themeBean: ThemeBean
) :
    IColorBackgroundBlender {

    override fun B1(): ColorTextBlender = ColorTextBlender(getB1())

    override fun B1_2(): ColorTextBlender = ColorTextBlender(getB1_2())

    override fun B2(): ColorTextBlender = ColorTextBlender(getB2())

    override fun B2_2(): ColorTextBlender = ColorTextBlender(getB2_2())

    override fun B3(): ColorTextBlender = ColorTextBlender(getB3())

    override fun B3_2(): ColorTextBlender = ColorTextBlender(getB3_2())

    override fun B4(): ColorTextBlender = ColorTextBlender(getB4())

    override fun B4_2(): ColorTextBlender = ColorTextBlender(getB4_2())

    override fun B5(): ColorTextBlender = ColorTextBlender(getB5())

    override fun B5_2(): ColorTextBlender = ColorTextBlender(getB5_2())

    override fun B6(): ColorTextBlender = ColorTextBlender(getB6())

    override fun B6_2(): ColorTextBlender = ColorTextBlender(getB6_2())

    /**
     * Wraps the given color as is, so the theme bean plays no part in this one call.
     */
    override fun CustomColor(fillColor: Int): ColorTextBlender = ColorTextBlender(fillColor)

    // 浅色主题的默认填充色为 0xFFFFFF，其余为 0
    override fun CustomColorByKey(key: String): ColorTextBlender {
        return ColorTextBlender(
            ThemeColorTransformer.getColorByKey(
                key,
                themeBean,
                if (themeBean == ThemeConfig.lightThemeBean) 0xFFFFFF else 0
            )
        )
    }

    /**
     * Integer counterpart of the one-argument CustomColorByKey. It uses the same fill rule, which
     * is chosen by comparing the bean with ThemeConfig.lightThemeBean.
     */
    override fun GetCustomColorByKeyColor(key: String): Int {
        return ThemeColorTransformer.getColorByKey(
            key,
            themeBean,
            if (themeBean == ThemeConfig.lightThemeBean) 0xFFFFFF else 0
        )
    }


    override fun getB1(): Int {
        // Each background getter reads the color fresh on every call, with nothing cached in this
        // class.
        return ThemeConfig.getThemeColor(ThemeType.B1, themeBean)
    }

    override fun getB1_2(): Int {
        return ThemeConfig.getThemeColor(ThemeType.B1_2, themeBean)
    }

    override fun getB2(): Int {
        return ThemeConfig.getThemeColor(ThemeType.B2, themeBean)
    }

    override fun getB2_2(): Int {
        return ThemeConfig.getThemeColor(ThemeType.B2_2, themeBean)
    }

    override fun getB3(): Int {
        return ThemeConfig.getThemeColor(ThemeType.B3, themeBean)
    }

    override fun getB3_2(): Int {
        return ThemeConfig.getThemeColor(ThemeType.B3_2, themeBean)
    }

    override fun getB4(): Int {
        return ThemeConfig.getThemeColor(ThemeType.B4, themeBean)
    }

    override fun getB4_2(): Int {
        return ThemeConfig.getThemeColor(ThemeType.B4_2, themeBean)
    }

    override fun getB5(): Int {
        return ThemeConfig.getThemeColor(ThemeType.B5, themeBean)
    }

    override fun getB5_2(): Int {
        return ThemeConfig.getThemeColor(ThemeType.B5_2, themeBean)
    }

    override fun getB6(): Int {
        return ThemeConfig.getThemeColor(ThemeType.B6, themeBean)
    }

    override fun getB6_2(): Int {
        return ThemeConfig.getThemeColor(ThemeType.B6_2, themeBean)
    }

    /**
     * These overloads pass the caller's fill color straight through instead of choosing one from
     * the bean.
     */
    override fun GetCustomColorByKeyColor(
        key: String,
        fillColor: Int,
    ): Int = ThemeColorTransformer.getColorByKey(key, themeBean, fillColor)

    override fun CustomColorByKey(
        key: String,
        fillColor: Int,
    ): ColorTextBlender {
        return ColorTextBlender(ThemeColorTransformer.getColorByKey(key, themeBean, fillColor))
    }

    override fun AllCustomColorUseColorTextBlender(): Map<String, ColorTextBlender> {
        return customColorColorTextBlenderMap
    }

    override fun AllCustomColorUseColorInt(): Map<String, Int> {
        return customColorColorIntMap
    }

    /**
     * Built once on first access. Keys are lowercased, but each color is looked up with the
     * original key. The LinkedHashMap keeps the customColors key order. If two keys differ only by
     * case, the later one overwrites the earlier. A bean without custom colors yields an empty
     * map.
     */
    private val customColorColorTextBlenderMap: Map<String, ColorTextBlender> by lazy {
        LinkedHashMap<String, ColorTextBlender>().apply {
            themeBean.customColors?.keys?.forEach { key ->
                val lowercaseKey = key.lowercase()
                put(lowercaseKey, CustomColorByKey(key))
            }
        }
    }

    /**
     * Same keys and order as the blender map, holding plain color integers from the
     * light-theme-aware fill rule.
     */
    private val customColorColorIntMap: Map<String, Int> by lazy {
        LinkedHashMap<String, Int>().apply {
            themeBean.customColors?.keys?.forEach { key ->
                val lowercaseKey = key.lowercase()
                put(lowercaseKey, GetCustomColorByKeyColor(key))
            }
        }
    }
}
