/*
 * Tests the remote restart path from the device detail page. A plug whose meta may allow reboot is
 * put in the current home, its detail page is opened from the panel, and tapping the "Remote
 * restart" row starts DeviceRestartActivity with the device id. From there one test sends an
 * immediate restart and another a scheduled one whose repeat days come from TimerOptionActivity;
 * with no reachable broker both end in the same failure toast. A third test checks which meta
 * values keep the row hidden.
 */
package com.calverex.smart.device.restart

import android.app.Activity
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.device.restart.bean.DeviceTimerWrapperBean
import com.calverex.smart.device_detail.currentHomeWith
import com.calverex.smart.device_detail.detailFromPanel
import com.calverex.smart.device_detail.leaveHomeOf
import com.calverex.smart.device_detail.rowTitled
import com.calverex.smart.device_detail.rowsOf
import com.calverex.smart.device_detail.texts
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.uispecs.component.AdaptiveItemView
import com.calverex.smart.uispecs.component.SwitchButton
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

// The device detail's Remote restart row (DeviceRestartCell), the restart page it opens and its scheduled restart.
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.calverex.smart.device.restart"])
class DeviceRestartTest {
    /**
     * The id of the last plug built; tearDown removes it from the home.
     */
    private var devId = ""

    @After
    fun tearDown() {
        leaveHomeOf(devId)
    }

    /** A plug the cloud reaches (not the LAN), whose device info carries [meta]. */
    private fun plug(id: String, meta: Map<String, Any>?) = DeviceBean().apply {
        devId = id; name = "Plug"; setIsOnline(true); isCloudOnline = true; setMeta(meta?.toMutableMap())
        this@DeviceRestartTest.devId = id
    }

    private fun restartPageOf(device: DeviceBean): DeviceRestartActivity {
        currentHomeWith(device)
        // The detail page has to exist before its info list can be searched for the row.
        val detail = detailFromPanel(device.devId)
        val row = rowTitled(detail.findViewById(com.sytanix.R.id.rv_recycler_device_info), "Remote restart")
        // Fails with an assertion before the !! below could throw.
        assertNotNull(row)
        row!!.performClick()
        val started = shadowOf(detail).nextStartedActivity
        assertEquals(DeviceRestartActivity::class.java.name, started.component?.className)
        // The restart page takes the id under "device_restart_devId", not "devId".
        assertEquals(device.devId, started.getStringExtra("device_restart_devId"))
        return Robolectric.buildActivity(DeviceRestartActivity::class.java, started).setup().get()
    }

    @Test
    fun theRestartRowOpensTheRestartPageWhoseRestartNowIsSentAndItsFailureShown() {
        val page = restartPageOf(plug("rb-plug-1", mapOf("supportDevReboot" to true)))
        assertEquals("Remote restart", page.findViewById<Toolbar>(com.sytanix.R.id.toolbar).title.toString())
        // Clears any toast left by start-up work so the later check sees only the restart result.
        shadowOf(Looper.getMainLooper()).idle()
        ShadowToast.reset()

        page.findViewById<View>(R.id.rlImmediatelyRestart).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The confirmation is an AlertDialog, and only its positive button sends the request.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The request goes to the cloud (the device isn't on the LAN); no broker is reachable, so it fails.
        assertEquals("The device could not be restarted", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theRowIsHiddenUnlessTheDevicesInfoSaysItRestarts() {
        // Each plug is paired with the reason used as the assertion message, so a failure names
        // the case: false, the string "true" and no meta at all must each hide the row.
        for ((device, why) in listOf(
            plug("rb-no-2", mapOf("supportDevReboot" to false)) to "false",
            plug("rb-text-3", mapOf("supportDevReboot" to "true")) to "not a boolean",
            plug("rb-none-4", null) to "no meta")) {
            currentHomeWith(device)
            val list = detailFromPanel(device.devId).findViewById<RecyclerView>(com.sytanix.R.id.rv_recycler_device_info)
            // Finding "Device info" shows the list was filled, so a missing restart row can't come
            // from an empty list.
            assertNotNull(why, rowTitled(list, "Device info"))
            assertNull(why, rowTitled(list, "Remote restart", 5))
            leaveHomeOf(device.devId)
        }
    }

    @Test
    fun aScheduledRestartTakesItsRepeatDaysFromTheDaysPageAndIsSentOnSave() {
        val page = restartPageOf(plug("rb-timer-5", mapOf("supportDevReboot" to true)))
        page.findViewById<View>(R.id.rlTimerRestart).performClick()
        val toTimer = shadowOf(page).nextStartedActivity
        assertEquals(DeviceRestartTimerSettingActivity::class.java.name, toTimer.component?.className)
        // No timer was queried, so the page gets a new one, to be added.
        assertEquals(2, (toTimer.getSerializableExtra("device_timer_data") as DeviceTimerWrapperBean).mode)

        val timer = Robolectric.buildActivity(DeviceRestartTimerSettingActivity::class.java, toTimer).setup().get()
        val repeat = timer.findViewById<AdaptiveItemView>(R.id.tvRemark)
        // With the switch on, the repeat row must be visible before it can be tapped.
        timer.findViewById<SwitchButton>(R.id.timer_switch).isChecked = true
        assertEquals(View.VISIBLE, repeat.visibility)
        repeat.performClick()
        val toDays = shadowOf(timer).nextStartedActivity
        assertEquals(TimerOptionActivity::class.java.name, toDays.component?.className)

        val days = Robolectric.buildActivity(TimerOptionActivity::class.java, toDays).setup().get()
        val dayRows = rowsOf(days.findViewById(R.id.rv_choose_clock_day), 7)
        // Rows 1 and 5 are picked; the result has one character per row, so "0100010" has '1' at
        // positions 1 and 5, which the timer page shows as "Monday Friday".
        dayRows[1].performClick()
        dayRows[5].performClick()
        // Going back hands the pick out as the activity result, which the shadow can read without
        // a real caller.
        days.onBackPressed()
        val picked = shadowOf(days).resultIntent
        assertEquals("0100010", picked.getStringExtra("device_timer_loop"))

        // The result is delivered to the timer page by hand, matched to the toDays request, as a
        // return from the days page would be.
        shadowOf(timer).receiveResult(toDays, Activity.RESULT_OK, picked)
        assertEquals("Monday Friday", texts(repeat)[1].text.toString())
        ShadowToast.reset()
        // Save is triggered through the toolbar menu item, as a tap on it would be.
        timer.findViewById<Toolbar>(com.sytanix.R.id.toolbar).menu.performIdentifierAction(R.id.action_menu_save, 0)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("The device could not be restarted", ShadowToast.getTextOfLatestToast())
    }
}
