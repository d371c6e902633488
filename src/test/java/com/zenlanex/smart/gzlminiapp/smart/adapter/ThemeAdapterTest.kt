/*
 * Checks that ThemeAdapter turns the app theme into a map of CSS variables. Colours become rgba
 * strings, each named colour gets nine shade variants, and sizes become pixel strings.
 */
package com.zenlanex.smart.gzlminiapp.smart.adapter

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ThemeAdapterTest {
    @Test
    fun themeBecomesCssVariablesWithShadesAndPixelSizes() {
        val map = ThemeAdapter().getThemeConfigMap()
        assertEquals("rgba(30,111,229,1.0)", map["--app-M1"])
        // Every named colour is spread into its nine shades.
        assertEquals(9, map.keys.count { it.startsWith("--app-M2-N") })
        assertTrue((map["--app-P4"] as String).endsWith("px"))
        // A zero size still carries the px suffix.
        assertEquals("0.0px", map["--app-T13-f"])
    }
}
