/*
 * Checks how WifiItemTransformUtils.transformWifiScanBean turns scan results into list rows. An
 * empty scan yields one no-Wi-Fi row flagged as both the first and the last of its group.
 * Otherwise rows are grouped by band (the fourth argument), with groups ordered by band and rows
 * ordered by the third argument, highest first, within each group. isFirst and isBottom mark each
 * group's ends.
 */
package com.calverex.smart.activator.ui.kit.utils

import android.app.Application
import com.calverex.smart.android.common.scanhelper.bean.WifiScanBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WifiItemTransformUtilsTest {
    private val context get() = RuntimeEnvironment.getApplication()

    @Test
    fun anEmptyScanGivesOneNoWifiRow() {
        val rows = WifiItemTransformUtils.transformWifiScanBean(context, emptyList())
        assertEquals(1, rows.size)
        assertTrue(rows[0].noFindWifi && rows[0].isFirst && rows[0].isBottom)
    }

    @Test
    fun networksAreGroupedByBandStrongestFirstWithEachGroupsEndsMarked() {
        val rows = WifiItemTransformUtils.transformWifiScanBean(
            context,
            listOf(
                WifiScanBean("five", true, 4, 2),
                WifiScanBean("weak", true, 1, 1),
                WifiScanBean("strong", false, 3, 1),
            ),
        )
        // Band 1 comes before band 2 even though "five" has the highest third value, 4; within
        // band 1, strong (3) comes before weak (1).
        assertEquals(listOf("strong", "weak", "five"), rows.map { it.ssid })
        assertEquals(listOf(true, false, true), rows.map { it.isFirst })
        // weak closes band 1 and five is alone in band 2, so both are bottoms, and five is also a
        // first.
        assertEquals(listOf(false, true, true), rows.map { it.isBottom })
        // strong was built with false as its second argument, and its row needs no password.
        assertEquals(false, rows[0].needWifiPwd)
    }
}
