/*
 * Tests ThemeConfig, a static theme store. Before each test a JSON config is loaded over the
 * built-in templates: one light colour, an alpha for n2, a straight button corner, and a dark
 * theme that overrides only b1. The tests read colours, corner types and dimensions back. They
 * switch to dark with setTheme(false) and back with setTheme(true), because the state is shared
 * between tests.
 */
package com.calverex.smart.theme.config

import android.app.Application
import com.calverex.smart.theme.config.exception.UnsupportedConfigException
import com.calverex.smart.theme.config.type.ThemeType
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ThemeConfigTest {
    @Before
    fun load() {
        // Pad mode is off, so the "phone" section of the size configs loaded below is the one
        // applied.
        ThemeConfig.setPad(false)
        ThemeConfig.loadTheme(
            """{"colors":{"m1":"#112233","b1":""},"colorAlpha":{"n2":0.5},
               "corner":{"buttonCornerType":"straight"},
               "blackTheme":{"colors":{"b1":"#101010"},"corner":{}}}""",
            true
        )
    }

    @Test
    fun configMergesOverTemplatesAndDarkFallsBackToLight() {
        assertEquals(0xFF112233.toInt(), ThemeConfig.getThemeColor(ThemeType.M1))
        // An empty value keeps the template's.
        assertEquals(0xFFF8F8F8.toInt(), ThemeConfig.getThemeColor(ThemeType.B1))
        // setTheme(false) selects the dark theme: b1 comes from blackTheme, while its empty corner
        // object leaves the light corner values in place.
        ThemeConfig.setTheme(false)
        assertEquals(0xFF101010.toInt(), ThemeConfig.getThemeColor(ThemeType.B1))
        assertEquals("straight", ThemeConfig.getCurrentThemeBean().corner.buttonCornerType)
        assertEquals("angle", ThemeConfig.getCurrentThemeBean().corner.cardCornerType)
        // Restores the light theme, since ThemeConfig keeps it for the tests that follow.
        ThemeConfig.setTheme(true)
    }

    @Test
    fun dimensScaleAndFollowCornerType() {
        assertEquals(18f, ThemeConfig.getDimen("1.5t2.f"), 0f)
        assertEquals(4f, ThemeConfig.getDimen("p1"), 0f)
        // A straight button corner takes padding p1; an angle card keeps its circle value.
        assertEquals(4f, ThemeConfig.getDimen("c1"), 0f)
        assertEquals(16f, ThemeConfig.getDimen("c3_1"), 0f)
        // An unknown key resolves to 0 rather than failing.
        assertEquals(0f, ThemeConfig.getDimen("x9"), 0f)
        // A size config merges into the current values: p1 becomes 6, while p2 keeps its 8.
        ThemeConfig.loadSizeConfig("""{"phone":{"padding":{"p1":6}}}""")
        assertEquals(6f, ThemeConfig.getDimen("p1"), 0f)
        assertEquals(8f, ThemeConfig.getDimen("p2"), 0f)
    }

    @Test
    fun sizeConfigMergesLastImageAndPaddingValues() {
        // Keys that did not exist before, in both the image and the padding sections, are added
        // and read back as floats.
        ThemeConfig.loadSizeConfig("""{"phone":{"image":{"i7":70},"padding":{"p9":44}}}""")
        assertEquals(70f, ThemeConfig.getDimen("i7"), 0f)
        assertEquals(44f, ThemeConfig.getDimen("p9"), 0f)
    }

    @Test
    fun foregroundAlphaFromConfigOrBackground() {
        // n2's configured alpha 0.5 becomes 0x80 (0.5 × 255 = 127.5, rounded to 128) on black, the
        // foreground for a white background. n1 has no configured alpha and gets 0xE6, which is
        // 230 of 255.
        assertEquals(0x80000000.toInt(), ThemeConfig.getThemeForegroundColor(ThemeType.N2, 0xFFFFFFFF.toInt()))
        assertEquals(0xE6000000.toInt(), ThemeConfig.getThemeForegroundColor(ThemeType.N1, 0xFFFFFFFF.toInt()))
        // Against m1's theme colour #112233, n1 comes out as opaque white.
        assertEquals(0xFFFFFFFF.toInt(), ThemeConfig.getThemeForegroundColor(ThemeType.N1, ThemeType.M1))
        // The CSS form writes the same kind of colour as rgba, with the alpha as a fraction.
        assertEquals("rgba(255,255,255,0.5)", ThemeConfig.getThemeForegroundColorRGBAForCSS(ThemeType.N2, 0xFF000000.toInt()))
    }

    /**
     * Only foreground types have a foreground colour, so asking for b1 throws
     * UnsupportedConfigException.
     */
    @Test(expected = UnsupportedConfigException::class)
    fun nonForegroundTypeIsRejected() {
        ThemeConfig.getThemeForegroundColor(ThemeType.B1, 0xFFFFFFFF.toInt())
    }
}
