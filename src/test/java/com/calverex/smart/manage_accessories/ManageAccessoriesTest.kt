/*
 * Checks the Accessories row on the device detail page and the accessories page it opens, using
 * the device_detail test helpers to put a device in the current home and open its detail page from
 * the panel. The row shows for an owned device whose meta holds enableFittings as a Boolean true.
 * It is hidden when the device is shared, when the value is a string, or when there is no meta.
 * Tapping it starts the accessories page with the device id.
 */
package com.calverex.smart.manage_accessories

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.device_detail.currentHomeWith
import com.calverex.smart.device_detail.detailFromPanel
import com.calverex.smart.device_detail.leaveHomeOf
import com.calverex.smart.device_detail.rowTitled
import com.calverex.smart.device_detail.rowsOf
import com.calverex.smart.device_detail.texts
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.utils.ProgressUtil
import com.sytanix.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// The device detail's Accessories row (AccessoriesManagerArcherCell) and the page it opens.
@RunWith(RobolectricTestRunner::class)
class ManageAccessoriesTest {
    /**
     * Id of the last device built by plug, so tearDown can take it out of the home even when a
     * test fails midway.
     */
    private var devId = ""

    @After
    fun tearDown() {
        leaveHomeOf(devId)
    }

    private fun plug(id: String, shared: Boolean, meta: Map<String, Any>?) = DeviceBean().apply {
        // devId here is the bean's property, reached through the apply receiver.
        devId = id; name = "Hub"; setIsOnline(true); isShare = shared; setMeta(meta?.toMutableMap())
        // The qualified this writes the test's own field, which the bean's same-named property
        // would otherwise shadow.
        this@ManageAccessoriesTest.devId = id
    }

    @Test
    fun theAccessoriesRowOpensTheDevicesAccessoriesPageWhichAsksTheCloudForTheList() {
        currentHomeWith(plug("fit-hub-1", false, mapOf("enableFittings" to true)))
        val detail = detailFromPanel("fit-hub-1")

        // Finds the row by its title text in the detail page's info list.
        val row = rowTitled(detail.findViewById(R.id.rv_recycler_device_info), "Accessories")
        assertNotNull(row)
        row!!.performClick()
        val started = shadowOf(detail).nextStartedActivity
        assertEquals(ManageAccessoriesActivity::class.java.name, started.component?.className)
        // The device id travels as the intent_deviceId extra.
        assertEquals("fit-hub-1", started.getStringExtra("intent_deviceId"))

        // Building the page from the captured intent runs it exactly as the tap would.
        val page = Robolectric.buildActivity(ManageAccessoriesActivity::class.java, started).setup().get()
        assertEquals("Accessories", page.title.toString())
        // The list request fails (no cloud): the loading goes and the list stays as it was, empty.
        shadowOf(Looper.getMainLooper()).idle()
        // Loading is gone once the failed request has been handled on the main looper.
        assertFalse(ProgressUtil.isShowLoading())
        val list = page.findViewById<RecyclerView>(R.id.rv_recycler_accessories)
        assertEquals(View.VISIBLE, list.visibility)
        assertEquals(0, list.adapter!!.itemCount)
    }

    @Test
    fun theRowIsHiddenForASharedDeviceAndForOneWhoseMetaDoesNotEnableAccessories() {
        for ((device, why) in listOf(
            plug("fit-shared-2", true, mapOf("enableFittings" to true)) to "shared",
            plug("fit-off-3", false, mapOf("enableFittings" to "true")) to "not a boolean",
            plug("fit-none-4", false, null) to "no meta")) {
            // Each pass puts one device in the current home and leaves it before the next, so one
            // device's state does not carry into another pass.
            currentHomeWith(device)
            val detail = detailFromPanel(device.devId)
            val list = detail.findViewById<RecyclerView>(R.id.rv_recycler_device_info)
            // Device info being present shows the list was built, so a missing Accessories row
            // means hidden, not unloaded; why names the case in any failure message.
            assertNotNull(why, rowTitled(list, "Device info"))
            assertNull(why, rowTitled(list, "Accessories", 5))
            leaveHomeOf(device.devId)
        }
    }
}
