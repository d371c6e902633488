/*
 * Walks from a device's detail page to DevInfoActivity using helpers from device_detail.
 * openDetailOf shows the detail page for a plug, and rowsOf returns the rows of a list for a given
 * count. leaveHomeOf runs for the plug's id after every test. The test checks the three info lines
 * built from the plug's id, MAC and time zone. It also checks that tapping the id row starts
 * nothing, and that the row's operation view copies the id to the clipboard.
 */
package com.calverex.smart.device.info

import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.device.info.activity.DevInfoActivity
import com.calverex.smart.device_detail.leaveHomeOf
import com.calverex.smart.device_detail.openDetailOf
import com.calverex.smart.device_detail.rowsOf
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.ProductBean
import com.sytanix.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DevInfoActivityTest {
    @After
    fun tearDown() = leaveHomeOf("hall-plug-3")

    /**
     * An online plug with an empty ProductBean; its id, MAC and time zone are the values the info
     * page must show.
     */
    private fun plug() = DeviceBean().apply {
        devId = "hall-plug-3"; name = "Hall plug"; setIsOnline(true); productBean = ProductBean()
        mac = "a4:c1:38:0e:21:7f"; timezoneId = "Europe/Berlin"
    }

    @Test
    fun theDetailsInfoRowOpensTheDevicesIdMacAndTimeZoneAndCopiesTheId() {
        val detail = openDetailOf(plug())
        val rows = rowsOf(detail.findViewById(R.id.rv_recycler_device_info), 4)
        // Picks the Device info row by its title text, not by position.
        rows.first { it.findViewById<TextView>(R.id.menu_list_title)?.text == "Device info" }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The detail page starts DevInfoActivity, and that intent is reused to build the info
        // page.
        val started = shadowOf(detail).nextStartedActivity
        assertEquals(DevInfoActivity::class.java.name, started.component?.className)

        val info = Robolectric.buildActivity(DevInfoActivity::class.java, started).setup().get()
        val lines = rowsOf(info.findViewById<RecyclerView>(R.id.rv_recycler_dev_info), 3)
        // Each line is a label followed by the plug's value, in the order id, MAC, time zone.
        assertEquals(listOf("Virtual ID: hall-plug-3", "MAC address: a4:c1:38:0e:21:7f", "Time zone: Europe/Berlin"),
            lines.map { it.findViewById<TextView>(R.id.tv_info).text.toString() })

        // A tap on the id row itself asks the remote config whether it opens the usability mini app (not configured: nothing opens).
        lines[0].performClick()
        assertEquals(null, shadowOf(info).nextStartedActivity)
        // The operation view inside the first row copies the id, so the clipboard's first item
        // must hold it.
        lines[0].findViewById<View>(R.id.tv_list_operation).performClick()
        val clipboard = info.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("hall-plug-3", clipboard.primaryClip?.getItemAt(0)?.text.toString())
    }
}
