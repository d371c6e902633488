/*
 * Covers the detail page's Device network check row and the NetworkCheckActivity it opens. Each
 * test builds a device with the check bit, makes it the current home's device, opens the detail
 * from the panel and polls for the row with rowTitled. The check screen's list is then read as one
 * joined string per row. The devId field records the last device built so tearDown can remove it,
 * while the loop test also removes each case itself.
 */
package com.calverex.smart.device_detail.cell

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.netdiagnosis.panel.activity.NetworkCheckActivity
import com.calverex.smart.device_detail.currentHomeWith
import com.calverex.smart.device_detail.detailFromPanel
import com.calverex.smart.device_detail.leaveHomeOf
import com.calverex.smart.device_detail.rowTitled
import com.calverex.smart.device_detail.rowsOf
import com.calverex.smart.device_detail.texts
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.ProductBean
import com.calverex.smart.utils.ProgressUtil
import com.sytanix.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CheckDeviceNetworkArcherCellTest {
    /**
     * Set by device() as a side effect; tearDown passes it to leaveHomeOf, so it names the last
     * device built.
     */
    private var devId = ""

    @After
    fun tearDown() = leaveHomeOf(devId)

    /** A device whose base attribute carries the network check bit (bit 10). */
    private fun device(id: String, shared: Boolean = false, attribute: Long = 1L shl 10) = DeviceBean().apply {
        devId = id; name = "Hall plug"; setIsOnline(true); isShare = shared
        // Cloud online without a LAN link gives the first test's result: cloud Normal, LAN
        // Abnormal, and the log upload hidden.
        isCloudOnline = true; baseAttribute = attribute; productBean = ProductBean()
        // The qualified this targets the test class's field, not the DeviceBean's own devId set on
        // the line above.
        this@CheckDeviceNetworkArcherCellTest.devId = id
    }

    @Test
    fun theNetworkCheckRowOpensTheCheckWhichShowsEachLinkAndTheResult() {
        currentHomeWith(device("net-plug-1"))
        val detail = detailFromPanel("net-plug-1")

        val row = rowTitled(detail.findViewById(R.id.rv_recycler_device_info), "Device network check")
        assertNotNull(row)
        row!!.performClick()
        val started = shadowOf(detail).nextStartedActivity
        assertEquals(NetworkCheckActivity::class.java.name, started.component?.className)
        assertEquals("net-plug-1", started.getStringExtra("devId"))

        val check = Robolectric.buildActivity(NetworkCheckActivity::class.java, started).setup().get()
        // Lets the check run its queries so the rows and result are final before they are read.
        shadowOf(Looper.getMainLooper()).idle()
        // Each row becomes its texts joined with " | ", e.g. "Phone network | Normal".
        val rows = rowsOf(check.findViewById<RecyclerView>(R.id.rv_recycler_net_check), 4)
            .map { r -> texts(r).joinToString(" | ") { it.text } }
        // The cloud link is up; the phone doesn't reach the device on the LAN, and the signal
        // query goes through the cloud, which the stand-in doesn't reach.
        assertEquals(listOf("Phone network | Normal", "Device cloud connection | Normal",
            "Device LAN connection | Abnormal", "Device Wi-Fi signal | the cloud is not reachable"), rows)
        assertEquals("Network abnormal", check.findViewById<TextView>(R.id.tv_net_state).text.toString())
        assertEquals(View.VISIBLE, check.findViewById<View>(R.id.rl_check_result).visibility)
        assertEquals(View.GONE, check.findViewById<View>(R.id.rl_checking).visibility)
        assertEquals(View.VISIBLE, check.findViewById<View>(R.id.btn_check_again).visibility)
        // The phone doesn't reach the device on the LAN, so its log can't be fetched.
        assertEquals(View.GONE, check.findViewById<View>(R.id.tv_upload_log).visibility)
    }

    @Test
    fun uploadDeviceLogAsksTheDeviceOnTheLanAndSaysSoWhenNoLogComes() {
        // Only LAN online with a local key: the result is still Network abnormal, and the upload
        // entry is tapped to query the log over the LAN.
        currentHomeWith(device("net-plug-4").apply { isCloudOnline = false; isLocalOnline = true; localKey = "key-4" })
        val detail = detailFromPanel("net-plug-4")
        rowTitled(detail.findViewById(R.id.rv_recycler_device_info), "Device network check")!!.performClick()
        val check = Robolectric.buildActivity(NetworkCheckActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Network abnormal", check.findViewById<TextView>(R.id.tv_net_state).text.toString())

        check.findViewById<View>(R.id.tv_upload_log).performClick()
        // Loading shows at once on the tap, before the looper runs the query.
        assertTrue(ProgressUtil.isShowLoading())
        // The log query goes over the LAN, where the stand-in finds no device.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, ProgressUtil.isShowLoading())
        assertEquals("The device log could not be fetched.", ShadowToast.getTextOfLatestToast())
        // With no log fetched, the check screen starts no other activity.
        assertNull(shadowOf(check).nextStartedActivity)
    }

    @Test
    fun theRowIsHiddenForASharedDeviceAndForOneWithoutTheCheckBit() {
        for ((bean, why) in listOf(device("net-plug-2", shared = true) to "shared",
                device("net-plug-3", attribute = 1L shl 9) to "no check bit")) {
            currentHomeWith(bean)
            val list = detailFromPanel(bean.devId).findViewById<RecyclerView>(R.id.rv_recycler_device_info)
            // Finding Device info first shows the list has filled, so the short five-try wait for
            // the check row tests absence, not a slow cell.
            assertNotNull(why, rowTitled(list, "Device info"))
            assertNull(why, rowTitled(list, "Device network check", 5))
            // Removes this case's device before the next one; tearDown repeats the removal for the
            // last id.
            leaveHomeOf(bean.devId)
        }
    }
}
