/*
 * Resolves the fifteen main theme colors (M1 to M5, each with _1 and _2 variants) against one
 * ThemeBean and wraps each in a ColorTextBlender. Each Int property calls
 * ThemeConfig.getThemeColor on every read, so nothing is cached. Each uppercase method builds a
 * new blender from its matching property. CustomMRuleColor instead wraps whatever color it is
 * given.
 */
package com.zenlanex.smart.gzlminiapp.core.theme

import com.calverex.smart.theme.config.ThemeConfig
import com.calverex.smart.theme.config.bean.ThemeBean
import com.calverex.smart.theme.config.type.ThemeType
import com.calverex.smart.theme.core.color.ColorTextBlender
import com.calverex.smart.theme.core.color.IColorMainBlender

/**
 * The themeBean given here is the only input for every lookup below, so two instances built from
 * different beans resolve the same ThemeType to their own colors.
 */
class MiniAppColorMainBlender(private val themeBean: ThemeBean) : IColorMainBlender {
    /**
     * Because this is a getter and not a stored value, every read of m1, and every M1() call,
     * repeats the ThemeConfig lookup.
     */
    override val m1: Int
        get() = ThemeConfig.getThemeColor(ThemeType.M1, themeBean)

    /**
     * The M1 to M4 blenders are built from the color already resolved against themeBean, not from
     * the ThemeType alone.
     */
    override fun M1(): ColorTextBlender {
        return ColorTextBlender(m1)
    }

    /**
     * The _1 and _2 variants follow the same getter and blender pattern as their base color, each
     * with its own ThemeType.
     */
    override val m1_1: Int
        get() = ThemeConfig.getThemeColor(ThemeType.M1_1, themeBean)

    override fun M1_1(): ColorTextBlender {
        return ColorTextBlender(m1_1)
    }

    override val m1_2: Int
        get() = ThemeConfig.getThemeColor(ThemeType.M1_2, themeBean)

    override fun M1_2(): ColorTextBlender {
        return ColorTextBlender(m1_2)
    }

    override val m2: Int
        get() = ThemeConfig.getThemeColor(ThemeType.M2, themeBean)

    override fun M2(): ColorTextBlender {
        return ColorTextBlender(m2)
    }

    override val m2_1: Int
        get() = ThemeConfig.getThemeColor(ThemeType.M2_1, themeBean)

    override fun M2_1(): ColorTextBlender {
        return ColorTextBlender(m2_1)
    }

    override val m2_2: Int
        get() = ThemeConfig.getThemeColor(ThemeType.M2_2, themeBean)

    override fun M2_2(): ColorTextBlender {
        return ColorTextBlender(m2_2)
    }

    override val m3: Int
        get() = ThemeConfig.getThemeColor(ThemeType.M3, themeBean)

    override fun M3(): ColorTextBlender {
        return ColorTextBlender(m3)
    }

    override val m3_1: Int
        get() = ThemeConfig.getThemeColor(ThemeType.M3_1, themeBean)

    override fun M3_1(): ColorTextBlender {
        return ColorTextBlender(m3_1)
    }

    override val m3_2: Int
        get() = ThemeConfig.getThemeColor(ThemeType.M3_2, themeBean)

    override fun M3_2(): ColorTextBlender {
        return ColorTextBlender(m3_2)
    }

    override val m4: Int
        get() = ThemeConfig.getThemeColor(ThemeType.M4, themeBean)

    override fun M4(): ColorTextBlender {
        return ColorTextBlender(m4)
    }

    override val m4_1: Int
        get() = ThemeConfig.getThemeColor(ThemeType.M4_1, themeBean)

    override fun M4_1(): ColorTextBlender {
        return ColorTextBlender(m4_1)
    }

    override val m4_2: Int
        get() = ThemeConfig.getThemeColor(ThemeType.M4_2, themeBean)

    override fun M4_2(): ColorTextBlender {
        return ColorTextBlender(m4_2)
    }

    /**
     * M5 and its variants are read by MiniThemeAdapter alongside M1 to M4 when it builds the CSS
     * map.
     */
    override val m5: Int
        get() = ThemeConfig.getThemeColor(ThemeType.M5, themeBean)

    /**
     * Like M1 to M4, the M5 blenders are built from the color already resolved against themeBean
     * rather than from the ThemeType.
     */
    override fun M5(): ColorTextBlender {
        return ColorTextBlender(m5)
    }

    override val m5_1: Int
        get() = ThemeConfig.getThemeColor(ThemeType.M5_1, themeBean)

    override fun M5_1(): ColorTextBlender {
        return ColorTextBlender(m5_1)
    }

    override val m5_2: Int
        get() = ThemeConfig.getThemeColor(ThemeType.M5_2, themeBean)

    override fun M5_2(): ColorTextBlender {
        return ColorTextBlender(m5_2)
    }

    /**
     * Unlike the fixed colors above, this passes true as a second constructor argument and takes
     * the color straight from the caller, with no ThemeBean lookup.
     */
    override fun CustomMRuleColor(i: Int): ColorTextBlender {
        return ColorTextBlender(i, true)
    }
}
