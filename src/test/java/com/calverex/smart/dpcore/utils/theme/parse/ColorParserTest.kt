/*
 * Checks ColorParser.getColor on theme references and hex strings. @color(name) resolves through
 * the theme, and an alpha suffix sets the alpha. #RRGGBB and #AARRGGBB parse as colours, and
 * malformed input gives 0.
 */
package com.calverex.smart.dpcore.utils.theme.parse

import android.graphics.Color
import com.calverex.smart.theme.ThingTheme
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ColorParserTest {
    @Test
    fun themeNamesAndHexValuesResolveAndMalformedOnesGiveZero() {
        // A theme name goes through the theme's dynamic config; dots become underscores, so the
        // alpha suffix applies.
        assertEquals(ThingTheme.m1, ColorParser.getColor("@color(M1)"))
        // alpha.40 gives alpha 102, 40% of 255, with m1's red, green and blue kept; the leading x
        // shows text before @color does not stop it.
        assertEquals(Color.argb(102, Color.red(ThingTheme.m1), Color.green(ThingTheme.m1), Color.blue(ThingTheme.m1)),
            ColorParser.getColor("x@color(m1.alpha.40)"))
        assertEquals(Color.RED, ColorParser.getColor("#FF0000"))
        assertEquals(0x80FF0000.toInt(), ColorParser.getColor("#80FF0000"))
        // Three hex digits, no #, non-hex digits, an empty name and an unknown name each give 0;
        // the input doubles as the assertion message.
        listOf("#FFF", "FF0000", "#GG0000", "@color()", "@color(nothing)").forEach {
            assertEquals(it, 0, ColorParser.getColor(it))
        }
    }
}
