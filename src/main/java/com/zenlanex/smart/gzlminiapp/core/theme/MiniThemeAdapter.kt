/*
 * Turns two theme blenders into what a mini-program needs: a map of CSS custom properties, a
 * dark-mode answer and a few single colors. getThemeConfigMap first writes the base B and M colors
 * as rgba strings. It then collects one ColorTextBlender per color name, including the background
 * blender's custom ones, and expands each into nine N entries. Custom plain colors and px
 * dimensions follow, and a later put replaces any earlier key of the same name. The themeMode
 * given to the constructor alone decides isAppCurrentDark.
 */
package com.zenlanex.smart.gzlminiapp.core.theme

import com.zenlanex.smart.gzlminiapp.core.theme.ThemeAdapterUtils.Companion.toRgbaString
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.AlphaType
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IThemeAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnThemeChangeListener
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.config.ThemeConfig
import com.calverex.smart.theme.config.type.DimenType

/**
 * 小程序主题适配器实现
 */
class MiniThemeAdapter(
    private val themeMode: Int,
    private val backgroundColorBlender: MiniAppColorBackgroundBlender,
    private val mainColorBlender: MiniAppColorMainBlender
) : IThemeAdapter {

    /** The theme mode: 1 dark, 2 light, 3 the host app's. */
    val type: Int get() = themeMode

    /**
     * Created on first use and holding the same two blenders passed in, so getThemeConfigMap
     * reading through utils and the getters reading the fields directly see the same objects.
     */
    private val utils by lazy { ThemeAdapterUtils(backgroundColorBlender, mainColorBlender) }

    /**
     * Delegates the brightness test entirely to ThingTheme.
     */
    override fun isDarkColor(i: Int): Boolean {
        return ThingTheme.isDarkColor(i)
    }

    /**
     * Builds a fresh map on every call, with keys such as "--app-B1", "--app-M2-N3" and
     * "--app-T1-f", holding rgba strings for colors and a value with "px" appended for sizes.
     */
    override fun getThemeConfigMap(): MutableMap<String, String> {
        val backgroundBlender = utils.backgroundColorBlender
        val mainBlender = utils.mainColorBlender
        //构造可以被CSS使用的key-value键值对
        //获得背景、主色通用的颜色
        val cssStyleStrMap = mutableMapOf(
            "--app-B1" to toRgbaString(backgroundBlender.b1),
            "--app-B1_2" to toRgbaString(backgroundBlender.b1_2),
            "--app-B2" to toRgbaString(backgroundBlender.b2),
            "--app-B2_2" to toRgbaString(backgroundBlender.b2_2),
            "--app-B3" to toRgbaString(backgroundBlender.b3),
            "--app-B3_2" to toRgbaString(backgroundBlender.b3_2),
            "--app-B4" to toRgbaString(backgroundBlender.b4),
            "--app-B4_2" to toRgbaString(backgroundBlender.b4_2),
            "--app-B5" to toRgbaString(backgroundBlender.b5),
            "--app-B5_2" to toRgbaString(backgroundBlender.b5_2),
            "--app-B6" to toRgbaString(backgroundBlender.b6),
            "--app-B6_2" to toRgbaString(backgroundBlender.b6_2),

            "--app-M1" to toRgbaString(mainBlender.m1),
            "--app-M1_1" to toRgbaString(mainBlender.m1_1),
            "--app-M1_2" to toRgbaString(mainBlender.m1_2),
            "--app-M2" to toRgbaString(mainBlender.m2),
            "--app-M2_1" to toRgbaString(mainBlender.m2_1),
            "--app-M2_2" to toRgbaString(mainBlender.m2_2),
            "--app-M3" to toRgbaString(mainBlender.m3),
            "--app-M3_1" to toRgbaString(mainBlender.m3_1),
            "--app-M3_2" to toRgbaString(mainBlender.m3_2),
            "--app-M4" to toRgbaString(mainBlender.m4),
            "--app-M4_1" to toRgbaString(mainBlender.m4_1),
            "--app-M4_2" to toRgbaString(mainBlender.m4_2),
            "--app-M5" to toRgbaString(mainBlender.m5),
            "--app-M5_1" to toRgbaString(mainBlender.m5_1),
            "--app-M5_2" to toRgbaString(mainBlender.m5_2),
        )

        // Keyed by the bare color name and kept mutable so that the custom blenders can be merged
        // in before the expansion below.
        val allBackgroundMap = mutableMapOf(
            "B1" to backgroundBlender.B1(),
            "B1_2" to backgroundBlender.B1_2(),
            "B2" to backgroundBlender.B2(),
            "B2_2" to backgroundBlender.B2_2(),
            "B3" to backgroundBlender.B3(),
            "B3_2" to backgroundBlender.B3_2(),
            "B4" to backgroundBlender.B4(),
            "B4_2" to backgroundBlender.B4_2(),
            "B5" to backgroundBlender.B5(),
            "B5_2" to backgroundBlender.B5_2(),
            "B6" to backgroundBlender.B6(),
            "B6_2" to backgroundBlender.B6_2(),

            "M1" to mainBlender.M1(),
            "M1_1" to mainBlender.M1_1(),
            "M1_2" to mainBlender.M1_2(),
            "M2" to mainBlender.M2(),
            "M2_1" to mainBlender.M2_1(),
            "M2_2" to mainBlender.M2_2(),
            "M3" to mainBlender.M3(),
            "M3_1" to mainBlender.M3_1(),
            "M3_2" to mainBlender.M3_2(),
            "M4" to mainBlender.M4(),
            "M4_1" to mainBlender.M4_1(),
            "M4_2" to mainBlender.M4_2(),
            "M5" to mainBlender.M5(),
            "M5_1" to mainBlender.M5_1(),
            "M5_2" to mainBlender.M5_2(),
        )
        // A custom color whose name matches a base key, for example "B1", replaces that base
        // blender in this map, because put overwrites.
        backgroundBlender.AllCustomColorUseColorTextBlender().forEach { (t, u) ->
            allBackgroundMap.put(t, u)
        }
        // Each name yields nine keys: "B1" gives "--app-B1-N1" through "--app-B1-N9". The 27 base
        // names alone produce 243 entries.
        allBackgroundMap.forEach { t, u ->
            cssStyleStrMap["--app-$t-N1"] = toRgbaString(u.n1)//前景色
            cssStyleStrMap["--app-$t-N2"] = toRgbaString(u.n2)//前景色
            cssStyleStrMap["--app-$t-N3"] = toRgbaString(u.n3)//前景色
            cssStyleStrMap["--app-$t-N4"] = toRgbaString(u.n4)//前景色
            cssStyleStrMap["--app-$t-N5"] = toRgbaString(u.n5)//前景色
            cssStyleStrMap["--app-$t-N6"] = toRgbaString(u.n6)//前景色
            cssStyleStrMap["--app-$t-N7"] = toRgbaString(u.n7)//前景色
            cssStyleStrMap["--app-$t-N8"] = toRgbaString(u.n8)//前景色
            cssStyleStrMap["--app-$t-N9"] = toRgbaString(u.n9)//前景色
        }
        // Custom plain colors use the lowercased name, so a name "Card" becomes "--app-card".
        backgroundBlender.AllCustomColorUseColorInt().forEach { (t, u) ->
            cssStyleStrMap.put("--app-${t.lowercase()}", toRgbaString(u))
        }
        //主题相关的尺寸
        cssStyleStrMap.putAll(mutableListOf(
            DimenType.C1, DimenType.C1_1, DimenType.C1_2, DimenType.C1_3,
            DimenType.C2, DimenType.C2_2, DimenType.C2_3,
            DimenType.C3_1, DimenType.C3_2, DimenType.C3_3, DimenType.C3_4
        ).associateBy({ "--app-${it.name}" }, { "${ThingTheme.getDimen(it)}px" }))
        // Each DimenType's name becomes the key suffix, for example I3 gives "--app-I3", and the
        // value is getDimen with "px" appended.
        cssStyleStrMap.putAll(mutableListOf(
            DimenType.I1, DimenType.I2, DimenType.I3, DimenType.I4, DimenType.I5, DimenType.I6,
            DimenType.I7
        ).associateBy({ "--app-${it.name}" }, { "${ThingTheme.getDimen(it)}px" }))
        // The same name-to-px mapping is applied to P0 through P9.
        cssStyleStrMap.putAll(mutableListOf(
            DimenType.P0,
            DimenType.P1,
            DimenType.P2,
            DimenType.P3,
            DimenType.P4,
            DimenType.P5,
            DimenType.P6,
            DimenType.P7,
            DimenType.P8,
            DimenType.P9
        ).associateBy({ "--app-${it.name}" }, { "${ThingTheme.getDimen(it)}px" }))
        // Text sizes are looked up by string, not by DimenType: "T1" queries "T1.f", "T1.p" and
        // "T1.h", so the 13 names give 39 entries.
        cssStyleStrMap.putAll(
            mutableListOf("T1", "T2", "T3", "T4", "T5", "T6", "T7", "T8", "T9", "T10", "T11", "T12", "T13")
                .flatMap {
                    // Each name yields three pairs; flatMap joins them and toMap turns them into a
                    // map for putAll.
                    mutableListOf(
                        ("--app-" + it + "-f") to "${
                            ThingTheme.getDimen(
                                it + ".f"
                            )
                        }px",
                        ("--app-" + it + "-p") to "${
                            ThingTheme.getDimen(
                                it + ".p"
                            )
                        }px",
                        ("--app-" + it + "-h") to "${
                            ThingTheme.getDimen(
                                it + ".h"
                            )
                        }px"
                    )
                }.toMap()
        )
        // The IC group is added last and follows the same name-to-px pattern.
        cssStyleStrMap.putAll(
            mutableListOf(
                DimenType.IC1, DimenType.IC2, DimenType.IC3, DimenType.IC4, DimenType.IC5,
                DimenType.IC6
            ).associateBy({ "--app-${it.name}" }, { "${ThingTheme.getDimen(it)}px" })
        )
        // The caller gets the mutable map itself; later calls build new maps, so changes to this
        // one do not carry over.
        return cssStyleStrMap
    }

    /**
     * The listener is neither stored nor called, so registering here never produces a
     * notification.
     */
    override fun addOnThemeChangeListener(listener: OnThemeChangeListener) {
    }

    /**
     * Mode 1 always reports dark and mode 2 always light; any value other than 1, 2 or 3 also
     * reports light.
     */
    override fun isAppCurrentDark(): Boolean {
        return when ( themeMode) {
            1 -> true
            2 -> false
            // Mode 3 asks GZLWrapper on each call, so the answer follows the host app at the
            // moment of the call.
            3 -> GZLWrapper.isAppCurrentDark()
            else -> false
        }
    }

    /**
     * Each call builds a new B4 blender and reads one of its N channels; the B1 getters below work
     * the same way.
     */
    override fun get_B4_N7_Color(): Int {
        return backgroundColorBlender.B4().n7
    }

    override fun get_B4_N1_Color(): Int {
        return backgroundColorBlender.B4().n1
    }

    override fun get_B4_Color(): Int {
        return backgroundColorBlender.b4
    }

    override fun get_B1_N7_Color(): Int {
        return backgroundColorBlender.B1().n7
    }

    override fun get_B1_N3_Color(): Int {
        return backgroundColorBlender.B1().n3
    }

    override fun get_B1_N1_Color(): Int {
        return backgroundColorBlender.B1().n1
    }

    override fun get_B1_Color(): Int {
        return backgroundColorBlender.b1
    }

    /**
     * Turns an alpha type into a CSS RGBA string for color i, using the theme type that utils maps
     * it to.
     */
    override fun getAlphaValueForConfigColorForRGBA(
        alphaType: AlphaType,
        i: Int
    ): String {
        // An alpha type with no ThemeType of the same name falls back to N1 here rather than
        // failing.
        val type = utils.getType(alphaType)
        return ThemeConfig.getThemeForegroundColorRGBAForCSS(type, i)
    }
}
