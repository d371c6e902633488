/*
 * Tests the "Add to home screen" row of the device detail page and the shortcut dialog it opens,
 * against the ShortcutManager Robolectric provides. waitFor polls because the dialog, the pin and
 * the toast may only appear after work off the main thread. A shared device, or a launcher that
 * takes no pins, must not be offered the row.
 */
package com.calverex.smart.device_detail

import android.app.AlertDialog
import android.content.pm.ShortcutManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.sdk.bean.DeviceBean
import com.sytanix.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

// The device detail's "Add to home screen" row: the tiny-business service hands the device to the shortcut
// module, whose dialog pins it through the launcher's ShortcutManager.
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.calverex.smart.api.service", "com.calverex.smart.commonbiz.shortcut"])
class AddToHomeScreenTest {
    @After
    fun tearDown() = leaveHomeOf("desk-lamp-3")

    /**
     * Builds a new bean on each call; shared sets isShare, which must hide the row.
     */
    private fun lamp(shared: Boolean = false) = DeviceBean().apply {
        devId = "desk-lamp-3"; name = "Desk lamp"; setIsOnline(true); isShare = shared
        // an icon that can't be downloaded: the shortcut gets the default device icon
        iconUrl = "https://images.invalid/desk-lamp-3.png"
    }

    private fun shortcutRow(detail: DeviceDetailActivity): View? =
        rowTitled(detail.findViewById<RecyclerView>(R.id.rv_recycler_device_info), "Add to home screen")

    /**
     * Tries up to 200 times, idling the main looper and then sleeping 20 ms, so about 4 s at most;
     * it returns the first non-null value, or null, which the callers' !! turns into a failure.
     */
    private fun <T> waitFor(what: () -> T?): T? {
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            what()?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    private val shortcuts get() = RuntimeEnvironment.getApplication().getSystemService(ShortcutManager::class.java)

    @Test
    fun tappingTheRowAndConfirmingPinsTheDevicesShortcut() {
        val detail = openDetailOf(lamp())
        shortcutRow(detail)!!.performClick()
        // The as? cast keeps polling until an AlertDialog is the latest dialog; a dialog of
        // another type counts as not there yet.
        val dialog = waitFor { ShadowDialog.getLatestDialog() as? AlertDialog }!!
        assertEquals("Desk lamp", dialog.findViewById<TextView>(R.id.shortcut_device_tv_label).text.toString())

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The pinned shortcut's id and its intent extra must both carry the devId, and its label
        // the device name.
        val pinned = waitFor { shortcuts.pinnedShortcuts.firstOrNull() }!!
        assertEquals("desk-lamp-3", pinned.id)
        assertEquals("Desk lamp", pinned.shortLabel.toString())
        assertEquals("desk-lamp-3", pinned.intent!!.getStringExtra("shortcut_dev_id"))
        assertEquals("Added to the home screen", waitFor { ShadowToast.getTextOfLatestToast() })
    }

    private fun titles(detail: DeviceDetailActivity) = rowsOf(detail.findViewById(R.id.rv_recycler_device_info), 2)
        .mapNotNull { it.findViewById<TextView>(R.id.menu_list_title)?.text?.toString() }

    @Test
    fun aSharedDeviceOrALauncherThatTakesNoPinsIsNotOffered() {
        assertFalse("Add to home screen" in titles(openDetailOf(lamp(shared = true))))
        // The shared lamp is removed before the same id is added again unshared.
        ThingHomeSdk.removeDeviceFromHomes("desk-lamp-3")

        // Turning off pin support is the only change in the second case.
        shadowOf(shortcuts).setIsRequestPinShortcutSupported(false)
        assertFalse("Add to home screen" in titles(openDetailOf(lamp())))
    }
}
