// Stand-in for the maker's theme framework: the app's named colours (B background and text
// shades, M accent colours, each with its _1 and _2 variants) and named dimensions, from one fixed
// light palette, as no theme pack is loaded in this build.
package com.calverex.smart.theme

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import androidx.core.content.ContextCompat
import com.calverex.smart.api.MicroContext
import com.calverex.smart.theme.config.type.DimenType
import com.calverex.smart.theme.core.color.ColorTextBlender

/**
 * Serves one fixed light palette and a table of dp dimensions, and wraps each colour int in a
 * ColorTextBlender that supplies its text colours. The UI mode is the only state that changes.
 * Dark-mode support, the dynamic toggle and both custom-colour maps give fixed answers.
 */
object ThingTheme {
    /** The theme itself, as Kotlin callers written against the Java form of this class name it. */
    val INSTANCE: ThingTheme get() = this
    /** 1 dark, 2 light, 3 following the system. */
    private var appUiModeSet = 3
    @JvmStatic fun getAppUiMode(): Int = appUiModeSet
    /** Keeps the mode the app chose (1, 2 or 3). */
    @JvmStatic fun setAppUiMode(mode: Int) {
        appUiModeSet = mode
    }
    @get:JvmName("appUiModeValue") @JvmStatic val appUiMode: Int get() = getAppUiMode()
    @JvmStatic fun isDynamicToggleOn(): Boolean = false
    @JvmStatic fun isSupportDarkMode(): Boolean = true

    @get:JvmName("b1Value") @JvmStatic val b1: Int get() = 0xFFF5F6F7.toInt()
    @get:JvmName("b1_2Value") @JvmStatic val b1_2: Int get() = 0xFF1B1C1F.toInt()
    @get:JvmName("b2Value") @JvmStatic val b2: Int get() = 0xFFFFFFFF.toInt()
    @get:JvmName("b2_2Value") @JvmStatic val b2_2: Int get() = 0xFF1B1C1F.toInt()
    @get:JvmName("b3Value") @JvmStatic val b3: Int get() = 0xFFFFFFFF.toInt()
    @get:JvmName("b3_2Value") @JvmStatic val b3_2: Int get() = 0xFF1B1C1F.toInt()
    @get:JvmName("b4Value") @JvmStatic val b4: Int get() = 0xFFE4E6EB.toInt()
    @get:JvmName("b4_2Value") @JvmStatic val b4_2: Int get() = 0xFF1B1C1F.toInt()
    @get:JvmName("b5Value") @JvmStatic val b5: Int get() = 0xFFDADCE0.toInt()
    @get:JvmName("b5_2Value") @JvmStatic val b5_2: Int get() = 0xFF1B1C1F.toInt()
    @get:JvmName("b6Value") @JvmStatic val b6: Int get() = 0xFF1B1C1F.toInt()
    @get:JvmName("b6_2Value") @JvmStatic val b6_2: Int get() = 0xFFFFFFFF.toInt()
    @JvmStatic val m1: Int get() = 0xFF1E6FE5.toInt()
    @JvmStatic val m1_1: Int get() = 0xFFFFFFFF.toInt()
    @JvmStatic val m1_2: Int get() = 0x331E6FE5
    @JvmStatic val m2: Int get() = 0xFFE53935.toInt()
    @JvmStatic val m2_1: Int get() = 0xFFFFFFFF.toInt()
    @JvmStatic val m2_2: Int get() = 0x33E53935
    @JvmStatic val m3: Int get() = 0xFF2E9E4F.toInt()
    @JvmStatic val m3_1: Int get() = 0xFFFFFFFF.toInt()
    @JvmStatic val m3_2: Int get() = 0x332E9E4F
    @JvmStatic val m4: Int get() = 0xFFF08C00.toInt()
    @JvmStatic val m4_1: Int get() = 0xFFFFFFFF.toInt()
    @JvmStatic val m4_2: Int get() = 0x33F08C00
    @JvmStatic val m5: Int get() = 0xFF8E44AD.toInt()
    @JvmStatic val m5_1: Int get() = 0xFFFFFFFF.toInt()
    @JvmStatic val m5_2: Int get() = 0x338E44AD

    @JvmStatic fun B1(): ColorTextBlender = ColorTextBlender(b1)
    @JvmStatic fun B1_2(): ColorTextBlender = ColorTextBlender(b1_2)
    @JvmStatic fun B2(): ColorTextBlender = ColorTextBlender(b2)
    @JvmStatic fun B2_2(): ColorTextBlender = ColorTextBlender(b2_2)
    @JvmStatic fun B3(): ColorTextBlender = ColorTextBlender(b3)
    @JvmStatic fun B3_2(): ColorTextBlender = ColorTextBlender(b3_2)
    @JvmStatic fun B4(): ColorTextBlender = ColorTextBlender(b4)
    @JvmStatic fun B4_2(): ColorTextBlender = ColorTextBlender(b4_2)
    @JvmStatic fun B5(): ColorTextBlender = ColorTextBlender(b5)
    @JvmStatic fun B5_2(): ColorTextBlender = ColorTextBlender(b5_2)
    @JvmStatic fun B6(): ColorTextBlender = ColorTextBlender(b6)
    @JvmStatic fun B6_2(): ColorTextBlender = ColorTextBlender(b6_2)
    @JvmStatic fun M1(): ColorTextBlender = ColorTextBlender(m1)
    @JvmStatic fun M1_1(): ColorTextBlender = ColorTextBlender(m1_1)
    @JvmStatic fun M1_2(): ColorTextBlender = ColorTextBlender(m1_2)
    @JvmStatic fun M2(): ColorTextBlender = ColorTextBlender(m2)
    @JvmStatic fun M2_1(): ColorTextBlender = ColorTextBlender(m2_1)
    @JvmStatic fun M2_2(): ColorTextBlender = ColorTextBlender(m2_2)
    @JvmStatic fun M3(): ColorTextBlender = ColorTextBlender(m3)
    @JvmStatic fun M3_1(): ColorTextBlender = ColorTextBlender(m3_1)
    @JvmStatic fun M3_2(): ColorTextBlender = ColorTextBlender(m3_2)
    @JvmStatic fun M4(): ColorTextBlender = ColorTextBlender(m4)
    @JvmStatic fun M4_1(): ColorTextBlender = ColorTextBlender(m4_1)
    @JvmStatic fun M4_2(): ColorTextBlender = ColorTextBlender(m4_2)
    @JvmStatic fun M5(): ColorTextBlender = ColorTextBlender(m5)
    @JvmStatic fun M5_1(): ColorTextBlender = ColorTextBlender(m5_1)
    @JvmStatic fun M5_2(): ColorTextBlender = ColorTextBlender(m5_2)

    @JvmStatic fun getB1(): Int = b1
    @JvmStatic fun getB1_2(): Int = b1_2
    @JvmStatic fun getB2(): Int = b2
    @JvmStatic fun getB2_2(): Int = b2_2
    @JvmStatic fun getB3(): Int = b3
    @JvmStatic fun getB3_2(): Int = b3_2
    @JvmStatic fun getB4(): Int = b4
    @JvmStatic fun getB4_2(): Int = b4_2
    @JvmStatic fun getB5(): Int = b5
    @JvmStatic fun getB5_2(): Int = b5_2
    @JvmStatic fun getB6(): Int = b6
    @JvmStatic fun getB6_2(): Int = b6_2

    /** A colour of the app's own with its text colours. */
    @JvmStatic fun CustomColor(fillColor: Int): ColorTextBlender = ColorTextBlender(fillColor)

    /** The theme's named custom colours; this fixed palette has none. */
    @JvmStatic fun AllCustomColorUseColorInt(): Map<String, Int?> = emptyMap()
    @JvmStatic fun AllCustomColorUseColorTextBlender(): Map<String, ColorTextBlender> = emptyMap()

    /** A named custom colour, or B1 where the theme has no colour of that name. */
    @JvmStatic fun GetCustomColorByKeyColor(key: String): Int = AllCustomColorUseColorInt()[key] ?: b1
    @JvmStatic fun CustomColorByKey(key: String): ColorTextBlender = ColorTextBlender(GetCustomColorByKeyColor(key))

    @JvmStatic fun getColor(context: Context, resId: Int): Int = ContextCompat.getColor(context, resId)

    /**
     * Weighted luminance below 128 counts as dark. For example, b6 0xFF1B1C1F gives 0.299*27 +
     * 0.587*28 + 0.114*31 ≈ 28, so it is dark, while b1 0xFFF5F6F7 is light.
     */
    @JvmStatic fun isDarkColor(color: Int): Boolean =
        (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) < 128

    @JvmStatic fun isLightColor(color: Int): Boolean = !isDarkColor(color)

    /** The colour at the given opacity, 0 to 1. */
    @JvmStatic fun colorWithAlpha(color: Int, alpha: Float): Int =
        (color and 0x00FFFFFF) or ((alpha.coerceIn(0f, 1f) * 255).toInt() shl 24)

    @JvmStatic fun disableColor(color: Int): Int = colorWithAlpha(color, 0.3f)
    @JvmStatic fun pressedColor(color: Int): Int = colorWithAlpha(color, 0.7f)
    @JvmStatic fun greyColor(color: Int): Int = colorWithAlpha(color, 0.5f)

    private val dimens = mapOf(
        "T1" to 24f, "T2" to 20f, "T3" to 16f, "T4" to 14f, "T5" to 12f, "T6" to 10f,
        "P0" to 0f, "P1" to 4f, "P2" to 8f, "P3" to 12f, "P4" to 16f, "P5" to 20f, "P6" to 24f,
        "P7" to 32f, "P8" to 40f, "P9" to 48f,
        "C1" to 4f, "C1_1" to 4f, "C1_2" to 8f, "C1_3" to 12f, "C2" to 16f, "C2_2" to 16f,
        "C2_3" to 20f, "C3_1" to 8f, "C3_2" to 12f, "C3_3" to 16f, "C3_4" to 24f,
        "I1" to 12f, "I2" to 16f, "I3" to 20f, "I4" to 24f, "I5" to 32f, "I6" to 40f, "I7" to 48f,
        "IC1" to 24f, "IC2" to 32f, "IC3" to 40f, "IC4" to 48f, "IC5" to 56f, "IC6" to 64f,
        "F" to 14f,
    )

    /** A named theme dimension in pixels; 0 for a name the theme does not define. */
    @JvmStatic fun getDimen(name: String): Float {
        // The name is upper-cased and its dots become underscores, so "c1.2" finds C1_2 (8 dp). An
        // unknown name returns 0 before any conversion to pixels.
        val dp = dimens[name.uppercase().replace('.', '_')] ?: return 0f
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dp, MicroContext.getApplication().resources.displayMetrics
        )
    }

    @JvmStatic fun getDimen(type: DimenType): Float = getDimen(type.name)

    @JvmStatic fun getDimen(context: Context, resId: Int): Float = context.resources.getDimension(resId)

    @get:JvmName("getM4Color") val M4: Int get() = m4

    /** The main colour M1 as a colour int. */
    @get:JvmName("M1Value") @JvmStatic val M1: Int get() = m1
}
