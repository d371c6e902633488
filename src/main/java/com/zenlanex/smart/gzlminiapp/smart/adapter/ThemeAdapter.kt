/*
 * Turns the current ThingTheme palette, dimensions and font sizes into a map of CSS variable
 * strings, and gives the mini-app side single theme colors, dark-mode checks and a
 * color-with-alpha lookup. Every getter reads ThingTheme again, so the class keeps no state of its
 * own and caches nothing between calls. Theme changes reach callers only through the callback
 * registered in addOnThemeChangeListener. After that, a new call to getThemeConfigMap picks up the
 * new values.
 */
package com.zenlanex.smart.gzlminiapp.smart.adapter

import com.zenlanex.smart.gzlminiapp.smart_api.adapter.AlphaType
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IThemeAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnThemeChangeListener
import com.calverex.smart.api.MicroContext
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.api.AbsThemeService
import com.calverex.smart.theme.config.ThemeConfig
import com.calverex.smart.theme.config.type.DimenType
import com.calverex.smart.theme.config.type.ThemeType
import com.calverex.smart.theme.core.color.ColorTextBlender
import com.calverex.smart.theme.util.NightModeUtil

import com.calverex.smart.theme.api.ThemeCallback

import android.app.Activity

class ThemeAdapter : IThemeAdapter {

    /**
     * Builds a fresh map on each call in a fixed order. Base colors come first as rgba strings,
     * then nine shade entries for each named color, then dimensions, font metrics and icon sizes
     * with a px suffix. A later write under the same key replaces the earlier one.
     */
    override fun getThemeConfigMap(): Map<String, Any> {
        // 主题色 → CSS 变量 rgba(...)
        val map = mutableMapOf<String, Any>(
            // 基础
            "--app-B1" to ThemeAdapterUtils.toRgba(ThingTheme.getB1()),
            "--app-B1_2" to ThemeAdapterUtils.toRgba(ThingTheme.getB1_2()),
            "--app-B2" to ThemeAdapterUtils.toRgba(ThingTheme.getB2()),
            "--app-B2_2" to ThemeAdapterUtils.toRgba(ThingTheme.getB2_2()),
            "--app-B3" to ThemeAdapterUtils.toRgba(ThingTheme.getB3()),
            "--app-B3_2" to ThemeAdapterUtils.toRgba(ThingTheme.getB3_2()),
            "--app-B4" to ThemeAdapterUtils.toRgba(ThingTheme.getB4()),
            "--app-B4_2" to ThemeAdapterUtils.toRgba(ThingTheme.getB4_2()),
            "--app-B5" to ThemeAdapterUtils.toRgba(ThingTheme.getB5()),
            "--app-B5_2" to ThemeAdapterUtils.toRgba(ThingTheme.getB5_2()),
            "--app-B6" to ThemeAdapterUtils.toRgba(ThingTheme.getB6()),
            "--app-B6_2" to ThemeAdapterUtils.toRgba(ThingTheme.getB6_2()),
            "--app-M1" to ThemeAdapterUtils.toRgba(ThingTheme.m1),
            "--app-M1_1" to ThemeAdapterUtils.toRgba(ThingTheme.m1_1),
            "--app-M1_2" to ThemeAdapterUtils.toRgba(ThingTheme.m1_2),
            "--app-M2" to ThemeAdapterUtils.toRgba(ThingTheme.m2),
            "--app-M2_1" to ThemeAdapterUtils.toRgba(ThingTheme.m2_1),
            "--app-M2_2" to ThemeAdapterUtils.toRgba(ThingTheme.m2_2),
            "--app-M3" to ThemeAdapterUtils.toRgba(ThingTheme.m3),
            "--app-M3_1" to ThemeAdapterUtils.toRgba(ThingTheme.m3_1),
            "--app-M3_2" to ThemeAdapterUtils.toRgba(ThingTheme.m3_2),
            "--app-M4" to ThemeAdapterUtils.toRgba(ThingTheme.m4),
            "--app-M4_1" to ThemeAdapterUtils.toRgba(ThingTheme.m4_1),
            "--app-M4_2" to ThemeAdapterUtils.toRgba(ThingTheme.m4_2),
            "--app-M5" to ThemeAdapterUtils.toRgba(ThingTheme.m5),
            "--app-M5_1" to ThemeAdapterUtils.toRgba(ThingTheme.m5_1),
            "--app-M5_2" to ThemeAdapterUtils.toRgba(ThingTheme.m5_2),
        )

        // 具名主题色 + AllCustomColorUseColorTextBlender：名称 -> ColorTextBlender
        val typed1 = mutableMapOf<String, Any>(
            "B1" to ThingTheme.B1(), "B1_2" to ThingTheme.B1_2(),
            "B2" to ThingTheme.B2(), "B2_2" to ThingTheme.B2_2(),
            "B3" to ThingTheme.B3(), "B3_2" to ThingTheme.B3_2(),
            "B4" to ThingTheme.B4(), "B4_2" to ThingTheme.B4_2(),
            "B5" to ThingTheme.B5(), "B5_2" to ThingTheme.B5_2(),
            "B6" to ThingTheme.B6(), "B6_2" to ThingTheme.B6_2(),

            "M1" to ThingTheme.M1(), "M1_1" to ThingTheme.M1_1(), "M1_2" to ThingTheme.M1_2(),
            "M2" to ThingTheme.M2(), "M2_1" to ThingTheme.M2_1(), "M2_2" to ThingTheme.M2_2(),
            "M3" to ThingTheme.M3(), "M3_1" to ThingTheme.M3_1(), "M3_2" to ThingTheme.M3_2(),
            "M4" to ThingTheme.M4(), "M4_1" to ThingTheme.M4_1(), "M4_2" to ThingTheme.M4_2(),
            "M5" to ThingTheme.M5(), "M5_1" to ThingTheme.M5_1(), "M5_2" to ThingTheme.M5_2(),
        )
        // Custom colors are merged after the built-in names, so a custom entry with a built-in
        // name (for example B1) replaces the built-in one before expansion.
        typed1.putAll(ThingTheme.AllCustomColorUseColorTextBlender()) // name -> ColorTextBlender

        // 展开 ColorTextBlender → N1..N9 系列
        typed1.forEach { (name, entryValue) ->
            val value = entryValue as ColorTextBlender
            // Each name yields nine keys. For B4 these are --app-B4-N1 through --app-B4-N9, so the
            // 27 built-in names alone add 243 entries.
            map["--app-${name}-N1"] = ThemeAdapterUtils.toRgba(value.n1)
            map["--app-${name}-N2"] = ThemeAdapterUtils.toRgba(value.n2)
            map["--app-${name}-N3"] = ThemeAdapterUtils.toRgba(value.n3)
            map["--app-${name}-N4"] = ThemeAdapterUtils.toRgba(value.n4)
            map["--app-${name}-N5"] = ThemeAdapterUtils.toRgba(value.n5)
            map["--app-${name}-N6"] = ThemeAdapterUtils.toRgba(value.n6)
            map["--app-${name}-N7"] = ThemeAdapterUtils.toRgba(value.n7)
            map["--app-${name}-N8"] = ThemeAdapterUtils.toRgba(value.n8)
            map["--app-${name}-N9"] = ThemeAdapterUtils.toRgba(value.n9)
        }

        // --- Dimen 尺寸（数值加 px 单位）---
        listOf(
            DimenType.C1, DimenType.C1_1, DimenType.C1_2, DimenType.C1_3,
            DimenType.C2, DimenType.C2_2, DimenType.C2_3,
            DimenType.C3_1, DimenType.C3_2, DimenType.C3_3, DimenType.C3_4
        ).associateTo(map) { "--app-${it.name}" to "${ThingTheme.getDimen(it)}px" }

        // The DimenType constant's name becomes the key, so DimenType.I3 is written as --app-I3.
        // The value is getDimen's result as text with px appended, with no unit conversion here.
        listOf(
            DimenType.I1, DimenType.I2, DimenType.I3, DimenType.I4,
            DimenType.I5, DimenType.I6, DimenType.I7
        ).associateTo(map) { "--app-${it.name}" to "${ThingTheme.getDimen(it)}px" }

        listOf(
            DimenType.P0, DimenType.P1, DimenType.P2, DimenType.P3,
            DimenType.P4, DimenType.P5, DimenType.P6, DimenType.P7, DimenType.P8, DimenType.P9
        ).associateTo(map) { "--app-${it.name}" to "${ThingTheme.getDimen(it)}px" }

        // --- Font 字体（-f / -p / -h 三个后缀）---
        val fontPrefixes = listOf("T1","T2","T3","T4","T5","T6","T7","T8","T9","T10","T11","T12","T13")
        // Font sizes are looked up by string key rather than by DimenType. For T5 the lookups are
        // T5.f, T5.p and T5.h, written to --app-T5-f, --app-T5-p and --app-T5-h.
        for (pfx in fontPrefixes) {
            map["--app-${pfx}-f"] = "${ThingTheme.getDimen("$pfx.f")}px"
            map["--app-${pfx}-p"] = "${ThingTheme.getDimen("$pfx.p")}px"
            map["--app-${pfx}-h"] = "${ThingTheme.getDimen("$pfx.h")}px"
        }

        // --- Icon 尺寸 ---
        listOf(
            DimenType.IC1, DimenType.IC2, DimenType.IC3,
            DimenType.IC4, DimenType.IC5, DimenType.IC6
        ).associateTo(map) { "--app-${it.name}" to "${ThingTheme.getDimen(it)}px" }

        return map
    }

    override fun addOnThemeChangeListener(listener: OnThemeChangeListener) {
        // If the theme service cannot be found, the call returns without registering anything, and
        // the listener never fires.
        val absThemeService =
            MicroContext.findServiceByInterface<AbsThemeService>(AbsThemeService::class.java.name)
        absThemeService?.registerThemeCallback(object : ThemeCallback {
            override fun beforeViewUpdated(activity: Activity, isDarkMode: Boolean) {
                // Only delegates to the interface default, so nothing from this hook reaches the
                // listener.
                super.beforeViewUpdated(activity, isDarkMode)
            }

            override fun onUiModeChanged(isDarkMode: Boolean) {
                // Forwards only the dark-mode flag. Each call wraps the listener in a new callback
                // object, and no handle for unregistering it is kept here.
                listener.onUiModeChanged(isDarkMode)
            }
        })
    }

    override fun getAlphaValueForConfigColorForRGBA(alphaType: AlphaType, baseColor: Int): String {
        // The chosen ThemeType and baseColor go to ThemeConfig, and its returned string is passed
        // back unchanged.
        return ThemeConfig.getThemeForegroundColorRGBAForCSS(
            try {
                // Matches by constant name, so an AlphaType maps to the ThemeType with the same
                // name. A name that ThemeType lacks makes valueOf throw IllegalArgumentException,
                // and N1 is used instead.
                ThemeType.valueOf(alphaType.name)
            } catch (e: IllegalArgumentException) {
                ThemeType.N1
            }, baseColor
        )
    }

    override fun get_B4_Color(): Int {
        return ThingTheme.getB4()
    }

    override fun get_B1_Color(): Int {
        return ThingTheme.getB1()
    }

    /**
     * Unlike get_B4_Color, these methods read one shade from the color's ColorTextBlender rather
     * than the base color.
     */
    override fun get_B4_N1_Color(): Int {
        return ThingTheme.B4().n1
    }

    override fun get_B4_N7_Color(): Int {
        return ThingTheme.B4().n7
    }

    override fun get_B1_N1_Color(): Int {
        return ThingTheme.B1().n1
    }

    override fun get_B1_N7_Color(): Int {
        return ThingTheme.B1().n7
    }

    override fun get_B1_N3_Color(): Int {
        return ThingTheme.B1().n3
    }

    override fun isAppCurrentDark(): Boolean {
        // 1：深色；3：跟随系统；其余为浅色
        return when (ThingTheme.getAppUiMode()) {
            1 -> true

            // Mode 3 defers to the system night setting, so the answer can change while the app
            // mode stays the same. Mode 1 is dark, and every other value, 2 included, counts as
            // light.
            3 -> NightModeUtil.isSystemNightYesMode()

            else -> false
        }
    }

    override fun isDarkColor(color: Int): Boolean {
        // Delegates entirely to ThingTheme, so the rule for what counts as dark is not decided
        // here.
        return ThingTheme.isDarkColor(color)
    }

}
