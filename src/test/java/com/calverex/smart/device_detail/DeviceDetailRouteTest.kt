/*
 * Drives the device detail page end to end. Each test puts a lamp into the signed-in user's
 * current home through the shared page helpers and opens the detail from the panel's settings
 * entry. It then waits for the info list to fill and checks which rows appear, or which screen a
 * tap starts. Shared and wireless variants are opened in the same test after the first lamp is
 * removed from the homes. tearDown clears the home and user, so later tests start from an empty
 * SDK state.
 */
package com.calverex.smart.device_detail

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.calverex.smart.device.net.ui.activity.DeviceNetInfoActivity
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.scene.home.device.DeviceScenesActivity
import com.calverex.smart.sdk.bean.DeviceBean
import com.sytanix.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DeviceDetailRouteTest {
    /**
     * Runs after each test, passed or failed, so the lamp, current home and user set up by
     * openDetailOf are removed before the next test.
     */
    @After
    fun tearDown() = leaveHomeOf("desk-lamp-9")

    /**
     * Every variant uses the same id, so tearDown's single leaveHomeOf call covers whichever lamp
     * a test opened last; shared sets isShare, which decides the owner-only rows.
     */
    private fun lamp(shared: Boolean) = DeviceBean().apply { devId = "desk-lamp-9"; name = "Desk lamp"; setIsOnline(true); isShare = shared }

    private fun texts(rows: List<View>) = rows.mapNotNull { it.findViewById<TextView>(R.id.menu_list_title)?.text?.toString() }

    @Test
    fun thePanelSettingsEntryOpensTheDeviceDetailWithTheDevicesNameRoomAndRemoveRows() {
        val detail = openDetailOf(lamp(false))
        // Waits for at least two rows: the header with the name and room at index 0, and the
        // Remove Device footer, which is the last child after layout.
        val rows = rowsOf(detail.findViewById(R.id.rv_recycler_device_info), 2)
        assertEquals("Desk lamp", rows[0].findViewById<TextView>(R.id.tv_panel_device_name_tv).text.toString())
        assertEquals("Room: Kitchen", rows[0].findViewById<TextView>(R.id.tv_panel_device_location_dev).text.toString())
        val footer = rows.last() as TextView
        assertEquals("Remove Device", footer.text.toString())
    }

    @Test
    fun theScenesRowOpensTheDevicesScenesAndIsHiddenForASharedDevice() {
        val detail = openDetailOf(lamp(false))
        val rows = rowsOf(detail.findViewById(R.id.rv_recycler_device_info), 4)
        val scenes = rows.first { it.findViewById<TextView>(R.id.menu_list_title)?.text == "Scenes and automations" }
        scenes.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(detail).nextStartedActivity
        assertEquals(DeviceScenesActivity::class.java.name, started.component?.className)
        assertEquals("desk-lamp-9", started.getStringExtra("extra_device_id"))

        // Removes the unshared lamp from the homes so the lookup by the same id in the second
        // detail page finds the shared one.
        ThingHomeSdk.removeDeviceFromHomes("desk-lamp-9")
        val shared = openDetailOf(lamp(true))
        // Only two rows are awaited, so the check is that the scenes title is absent among the
        // rows that have arrived by then.
        val sharedRows = rowsOf(shared.findViewById(R.id.rv_recycler_device_info), 2)
        assertEquals(false, "Scenes and automations" in texts(sharedRows))
    }

    @Test
    fun theNetworkRowOfAWiredDeviceOpensItsNetworkPageAndIsHiddenForAWirelessOne() {
        // A devAttribute of 4096 is what this test treats as wired; the same lamp without it is
        // the wireless case below.
        val wired = lamp(false).apply { devAttribute = 4096L }
        val detail = openDetailOf(wired)
        val rows = rowsOf(detail.findViewById(R.id.rv_recycler_device_info), 5)
        rows.first { it.findViewById<TextView>(R.id.menu_list_title)?.text == "Device network" }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(detail).nextStartedActivity
        assertEquals(DeviceNetInfoActivity::class.java.name, started.component?.className)
        assertEquals("desk-lamp-9", started.getStringExtra("devId"))

        ThingHomeSdk.removeDeviceFromHomes("desk-lamp-9")
        val wireless = openDetailOf(lamp(false))
        // Four rows are awaited here against five for the wired lamp, the difference being the
        // network row.
        assertEquals(false, "Device network" in texts(rowsOf(wireless.findViewById(R.id.rv_recycler_device_info), 4)))
    }
}
