/*
 * Opens a device's detail page from the panel and checks its two Matter rows. Each row asks to
 * start its own activity with the device's id in an extra, and both are missing when the device is
 * not Matter or its protocol attribute is 0. Rows are found by their menu title, and rowTitled
 * polls because the list can fill in after the page opens. Each test puts the device in the
 * current home first, and the teardown takes it out again.
 */
package com.calverex.smart.device_detail.cell

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.device.sharedevice.matter.activity.MatterDeviceShareActivity
import com.calverex.smart.sharedevice.ui.ShareDeviceManagerActivity
import com.calverex.smart.device_detail.currentHomeWith
import com.calverex.smart.device_detail.detailFromPanel
import com.calverex.smart.device_detail.leaveHomeOf
import com.calverex.smart.device_detail.rowsOf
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

// The device detail's Matter bridge and Matter service rows (MatterBridgeServiceCell, MatterServiceCell): a
// Matter device with a protocol attribute.
@RunWith(RobolectricTestRunner::class)
class MatterBridgeServiceCellTest {
    @After
    fun tearDown() = leaveHomeOf("mb-plug-1")

    /**
     * Titles of all rows laid out; rows with no menu_list_title view are dropped by mapNotNull.
     */
    private fun titles(list: RecyclerView) =
        rowsOf(list, 0, 4000).mapNotNull { it.findViewById<TextView>(R.id.menu_list_title)?.text?.toString() }

    /**
     * Up to 100 tries, each laying the list out and looking for the title, with a 20 ms sleep
     * after a miss: the wait tops out near two seconds, and null means the row never showed up.
     */
    private fun rowTitled(list: RecyclerView, title: String): View? = (0 until 100).firstNotNullOfOrNull {
        rowsOf(list, 0, 4000).firstOrNull { it.findViewById<TextView>(R.id.menu_list_title)?.text == title }
            .also { row -> if (row == null) Thread.sleep(20) }
    }

    /**
     * Same device id in every test so the teardown's leaveHomeOf matches; matter and protocol are
     * the two inputs the hidden-row test varies.
     */
    private fun plug(matter: Boolean, protocol: Int) = DeviceBean().apply {
        devId = "mb-plug-1"; name = "Plug"; setIsOnline(true); setMatter(matter); setProtocolAttribute(protocol)
    }

    @Test
    fun theMatterBridgeRowOfAMatterDeviceOpensItsMatterSharePage() {
        currentHomeWith(plug(true, 1))
        val detail = detailFromPanel("mb-plug-1")
        val row = rowTitled(detail.findViewById(R.id.rv_recycler_device_info), "Matter bridge service")
        assertNotNull(row)
        row!!.performClick()
        // nextStartedActivity reads the intent the click asked to start; the target page itself is
        // not run.
        val started = shadowOf(detail).nextStartedActivity
        assertEquals(MatterDeviceShareActivity::class.java.name, started.component?.className)
        // The bridge page gets the id under devId, while the share manager below gets it under
        // SHARE_DEVICE_ID.
        assertEquals("mb-plug-1", started.getStringExtra("devId"))
    }

    @Test
    fun theMatterServiceRowOpensTheDevicesShareManagement() {
        currentHomeWith(plug(true, 1))
        val detail = detailFromPanel("mb-plug-1")
        val row = rowTitled(detail.findViewById(R.id.rv_recycler_device_info), "Matter shared service")
        assertNotNull(row)
        row!!.performClick()
        val started = shadowOf(detail).nextStartedActivity
        assertEquals(ShareDeviceManagerActivity::class.java.name, started.component?.className)
        assertEquals("mb-plug-1", started.getStringExtra("SHARE_DEVICE_ID"))
    }

    @Test
    fun theRowIsHiddenWithoutMatterOrWithoutAProtocolAttribute() {
        // Two cases, not Matter with protocol 1 and Matter with protocol 0; either one alone must
        // hide both rows.
        for (device in listOf(plug(false, 1), plug(true, 0))) {
            currentHomeWith(device)
            val list = detailFromPanel("mb-plug-1").findViewById<RecyclerView>(R.id.rv_recycler_device_info)
            // Waiting for Device info first makes sure the list has rows, so the absence checks
            // below are not passing on an empty list.
            assertNotNull(rowTitled(list, "Device info"))
            assertFalse("Matter bridge service" in titles(list))
            assertFalse("Matter shared service" in titles(list))
            // Leaves the home inside the loop so the second device starts in a clean home; the
            // teardown repeats it for the last one.
            leaveHomeOf("mb-plug-1")
        }
    }
}
