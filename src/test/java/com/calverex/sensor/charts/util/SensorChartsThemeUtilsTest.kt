/*
 * Covers three chart helpers: theme colour lookup with its fallback, the start of an hourly time
 * range, and cutting a value to a number of decimals.
 */
package com.calverex.sensor.charts.util

import android.app.Application
import com.calverex.sensor.charts.bean.DataGroup
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SensorChartsThemeUtilsTest {

    @Test
    fun themeColoursFallBackToTheDefaultWhenMissingOrInvalid() {
        // Under chartBaseColor the map holds a valid hex string, a string that is not hex and a
        // number.
        val theme = hashMapOf<String, Any>("chartBaseColor" to hashMapOf<String, Any>("line" to "#00FF00", "bad" to "zz12", "num" to 5))
        // "#00FF00" parses to opaque 0xFF00FF00. A six-digit default gets full alpha, so "FF0000"
        // becomes 0xFFFF0000 for the bad entry.
        assertEquals(0xFF00FF00.toInt(), SensorChartsThemeUtils.getBaseColorValue(theme, "line", "FF0000"))
        assertEquals(0xFFFF0000.toInt(), SensorChartsThemeUtils.getBaseColorValue(theme, "bad", "FF0000"))
        // A value that is not a string also falls back, and an eight-digit default keeps its own
        // alpha of 0x80.
        assertEquals(0x80FF0000.toInt(), SensorChartsThemeUtils.getBaseColorValue(theme, "num", "80FF0000"))
        // The curve lookup does not take "line" from chartBaseColor, so the blue default comes
        // back.
        assertEquals(0xFF0000FF.toInt(), SensorChartsThemeUtils.getCurveColorValue(theme, "line", "0000FF"))
    }

    @Test
    fun anHourlyChartStartsAtTheEndsMinute() {
        fun at(h: Int, m: Int) = java.util.Calendar.getInstance().apply { set(2026, 0, 5, h, m, 0); set(java.util.Calendar.MILLISECOND, 0) }.timeInMillis
        // For 9:20 to 10:50 grouped by hour, the start takes the end's minute, 50, giving 9:50.
        // The end stays the same, and DataGroup.none keeps 9:20.
        val hourly = TimeUtil.formatBeginAndEndTime(at(9, 20), at(10, 50), DataGroup.hour)
        assertEquals(at(9, 50), hourly[0])
        assertEquals(at(10, 50), hourly[1])
        assertEquals(at(9, 20), TimeUtil.formatBeginAndEndTime(at(9, 20), at(10, 50), DataGroup.none)[0])
    }

    @Test
    fun valuesAreCutToTheirDecimals() {
        // Two decimals turn 3.14159 into 3.14, and one decimal turns it into 3.1.
        assertEquals(3.14f, NumberUtil.getFormatValue(3.14159f, 2), 0f)
        assertEquals(3.1f, NumberUtil.getFormatValue(3.14159f, 1), 0f)
    }
}
