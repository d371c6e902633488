/*
 * Opens the detail page for a switch whose attribute holds two flag values. It checks that the
 * Multi-control and Switch link rows each start their control page with the devId extra. The
 * second test runs a case table through the same open-and-remove cycle and compares which of three
 * control titles are shown, in a fixed order.
 */
package com.calverex.smart.device_detail.cell

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.control.activity.DevLinkActivity
import com.calverex.smart.control.activity.DevMultiLink2Activity
import com.calverex.smart.device_detail.currentHomeWith
import com.calverex.smart.device_detail.detailFromPanel
import com.calverex.smart.device_detail.leaveHomeOf
import com.calverex.smart.device_detail.rowTitled
import com.calverex.smart.device_detail.rowsOf
import com.calverex.smart.device_detail.texts
import com.calverex.smart.sdk.bean.DeviceBean
import com.sytanix.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// The device detail's multi-control and switch link rows (MultiControlArcherCell, LinkDeviceArcherCell),
// answered by the control module's plug-in service from the device's attribute bits.
@RunWith(RobolectricTestRunner::class)
class ControlCellsTest {
    @After
    fun tearDown() = leaveHomeOf("ctl-switch-1")

    /**
     * All variants share one id, so the case loop and tearDown both remove by it.
     */
    private fun switch(attribute: Long, shared: Boolean = false, zigbeeGateway: Boolean = false) = DeviceBean().apply {
        devId = "ctl-switch-1"; name = "Switch"; setIsOnline(true); setAttribute(attribute)
        setIsShare(shared); setZigBeeWifi(zigbeeGateway)
    }

    /**
     * Collects every text in every row, not only menu titles, from a 4000-pixel layout so lower
     * rows are laid out too.
     */
    private fun titles(list: RecyclerView) = rowsOf(list, 0, 4000).flatMap { texts(it) }.map { it.text.toString() }

    @Test
    fun theMultiControlAndSwitchLinkRowsOpenTheControlPagesForTheDevice() {
        // With both flag values set, both rows appear, as this test asserts.
        currentHomeWith(switch(0x100000000L or 0x20000000L))
        val detail = detailFromPanel("ctl-switch-1")
        val list = detail.findViewById<RecyclerView>(R.id.rv_recycler_device_info)

        rowTitled(list, "Multi-control")!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val multi = shadowOf(detail).nextStartedActivity
        assertEquals(DevMultiLink2Activity::class.java.name, multi.component?.className)
        assertEquals("ctl-switch-1", multi.getStringExtra("devId"))

        // nextStartedActivity pops the started intent, so this reads only the link page's intent
        // and not the multi-control one.
        rowTitled(list, "Switch link")!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val link = shadowOf(detail).nextStartedActivity
        assertEquals(DevLinkActivity::class.java.name, link.component?.className)
        assertEquals("ctl-switch-1", link.getStringExtra("devId"))
    }

    @Test
    fun noBitsASharedDeviceOrAZigBeeGatewayHideTheRowsTheyDoNotTake() {
        val cases = listOf(
            switch(0L) to listOf(),
            switch(0x100000000L or 0x20000000L, shared = true) to listOf(),
            switch(0x100000000L or 0x20000000L, zigbeeGateway = true) to listOf("Multi-control"),
        )
        for ((device, shown) in cases) {
            currentHomeWith(device)
            val list = detailFromPanel("ctl-switch-1").findViewById<RecyclerView>(R.id.rv_recycler_device_info)
            // Finding Device info first makes sure the cells have answered before the titles are
            // collected.
            assertNotNull(rowTitled(list, "Device info"))
            val titles = titles(list)
            // Filtering the fixed list keeps the expected order; e.g. the ZigBee gateway case
            // keeps only Multi-control.
            assertEquals(shown, listOf("Multi-control", "Switch link", "Sync control").filter { it in titles })
            leaveHomeOf("ctl-switch-1")
        }
    }
}
