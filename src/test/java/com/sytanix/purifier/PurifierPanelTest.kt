/*
 * Robolectric tests of the purifier panel and its smart sets. setUp signs in, creates a PURIFIER
 * device named "Bedroom" on the server, builds its app-side bean, and saves two smart sets,
 * asserting the save succeeds. Three tests open pages through the `IPurifierService` found by
 * `AppGlobalManager`; one opens the panel from the device list. They check that sets come back
 * ordered by start time, that a data point updates the countdown, that the power switch reaches
 * the device and survives a reopen, and that the set editor refuses a span with equal start and
 * end while returning edited sets to the list for saving.
 */
package com.sytanix.purifier

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import brandserver.Device
import com.sytanix.BrandStandIn
import com.sytanix.basesdk.product.purifier.bean.SmartSet
import com.sytanix.basesdk.product.purifier.model.EditSmartSetBean
import com.sytanix.basesdk.utils.ActionManager
import com.sytanix.await
import com.sytanix.basesdk.device.bean.PSDevice
import com.sytanix.common.autoservice.IPurifierService
import com.sytanix.common.eventbus.OnDpUpdateEvent
import com.sytanix.common.utils.AppGlobalManager
import com.sytanix.open
import com.sytanix.openPanel
import com.sytanix.showDeviceList
import com.sytanix.purifier.activity.PurifierMainActivity
import com.sytanix.purifier.activity.SmartSetEditActivity
import com.sytanix.purifier.activity.SmartSetListActivity
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The purifier's panel and its smart set list open through its registered service with the device's sets from the brand's server; its
 * power switches the purifier, as the open panel hears from it and the reopened panel shows;
 * the set editor refuses a set that starts when it ends and hands an edited set back to the list, which saves them all. */
@RunWith(RobolectricTestRunner::class)
class PurifierPanelTest {
    private val brand = BrandStandIn()
    /**
     * This is the server-side device; the tests read its `status` and `lists` to see what the app
     * sent.
     */
    private lateinit var purifier: Device
    /**
     * This is the app-side bean that the service calls are given.
     */
    private lateinit var device: PSDevice

    @Before
    fun setUp() {
        brand.start()
        purifier = brand.device(brand.signIn(), "PURIFIER", "Bedroom")
        device = brand.bean(purifier)
        // the device's sets the app saved before
        val sets = arrayListOf(SmartSet("1", 2, 20, 0, true, 22, 0), SmartSet("2", 1, 8, 15, true, 9, 0))
        // As the later assertions show, set "1" runs 20:00–22:00 and set "2" runs 08:15–09:00.
        // They are saved in that order, with 20 first.
        assertTrue(ActionManager.checkResult(EditSmartSetBean.Send(purifier.id, sets).apply()))
    }

    @After
    fun tearDown() = brand.stop()

    @Test
    fun serviceOpensTheSmartSetsInTimeOrder() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The `!!` makes the test fail at once if no purifier service is registered.
        AppGlobalManager.getService(IPurifierService::class.java)!!.startSmartSetListPage(host, device)
        val sets = open(SmartSetListActivity::class.java, shadowOf(host).nextStartedActivity)

        val list = sets.findViewById<RecyclerView>(com.sytanix.baseui.R.id.rvList)
        // The sets arrive after the page opens, so the test waits for both rows.
        await("sets shown") { list.adapter!!.itemCount == 2 }
        // Set "2" was saved second yet sits first here: the list orders the sets by start hour, 8
        // before 20.
        assertEquals(8, sets.listDataAdapter!!.mData[0].start_time_hour)
    }

    @Test
    fun serviceOpensThePanelWithItsPickerAndShowsTheCountdown() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppGlobalManager.getService(IPurifierService::class.java)!!.startMainPage(host, device)
        val panel = open(PurifierMainActivity::class.java, shadowOf(host).nextStartedActivity)
        assertEquals("Smart purifier", panel.titleView2.text.toString())

        // Data point "19" set to 125.0 for the device's uid must show as "02" in the hour field.
        EventBus.getDefault().post(OnDpUpdateEvent().apply { devId = purifier.uid; map["19"] = 125.0 })
        // Idling runs the work on the main thread, so the text is read after the update has been
        // applied.
        shadowOf(Looper.getMainLooper()).idle()
        val id = com.sytanix.dev.purifier.R.id.tvHour
        assertEquals("02", panel.findViewById<TextView>(id).text.toString())
    }

    /** The panel, opened from the device list, shows the purifier off; its power switches it on, which the purifier reports to the open panel and the reopened panel shows. */
    @Test
    fun thePowerSwitchesThePurifierOnWhichTheOpenAndTheReopenedPanelShow() {
        val shown = showDeviceList(purifier.uid)
        val panel = shown.openPanel(0, PurifierMainActivity::class.java)
        val power = com.sytanix.dev.purifier.R.id.tvPower
        // A purifier that is off shows `power_on`: the label names the action the button takes,
        // not the current state.
        await("shown off") { panel.findViewById<TextView>(power).text.toString() == panel.getString(com.sytanix.common.resource.R.string.power_on) }
        panel.findViewById<android.view.View>(com.sytanix.dev.purifier.R.id.llPower).performClick()
        // The first wait passes only once the server's device status holds `switch` as true.
        await("switched on") { purifier.status["switch"]?.asBoolean == true }
        // The label flips to `power_off` only after the device reports back to the open panel.
        await("reported on") { panel.findViewById<TextView>(power).text.toString() == panel.getString(com.sytanix.common.resource.R.string.power_off) }
        panel.finish()

        val reopened = shown.openPanel(0, PurifierMainActivity::class.java)
        // The reopened panel has to take the on state from what the device reports. The string is
        // read from the finished panel's resources, which still resolve it.
        await("shown on") { reopened.findViewById<TextView>(power).text.toString() == panel.getString(com.sytanix.common.resource.R.string.power_off) }
    }

    @Test
    fun theEditorRefusesAnEmptySpanAndAnEditedSetIsSentWithTheRest() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppGlobalManager.getService(IPurifierService::class.java)!!.startSmartSetListPage(host, device)
        val sets = open(SmartSetListActivity::class.java, shadowOf(host).nextStartedActivity)
        val list = sets.findViewById<RecyclerView>(com.sytanix.baseui.R.id.rvList)
        await("sets shown") { list.adapter!!.itemCount == 2 }

        // a new set starts and ends at 00:00: refused
        sets.rightView.performClick()
        // The list's right title view opens the editor for a new set.
        val add = open(SmartSetEditActivity::class.java, shadowOf(sets).nextStartedActivity)
        // The refusal shows a toast and keeps the editor open.
        add.binding.btnNext.performClick()
        assertEquals(add.getString(com.sytanix.common.resource.R.string.start_and_end_time_not_same), ShadowToast.getTextOfLatestToast())
        assertFalse(add.isFinishing)

        list.measure(0, 0)
        list.layout(0, 0, 1080, 1600)
        // Row 1 is the 20:00 set because the list is sorted; tapping its content opens the editor
        // with that set filled in.
        list.getChildAt(1).findViewById<android.view.View>(com.sytanix.dev.purifier.R.id.rlContent).performClick()
        val editIntent = shadowOf(sets).nextStartedActivity
        val edit = open(SmartSetEditActivity::class.java, editIntent)
        assertEquals("20:00~22:00", edit.binding.tvPlanTime.text.toString())
        edit.binding.btnNext.performClick()
        // The editor's result is delivered under the intent that opened it, so the list's result
        // handler takes the edited set.
        shadowOf(sets).receiveResult(editIntent, Activity.RESULT_OK, shadowOf(edit).resultIntent)
        // This reads the start hours of the sets the server holds under "auto_time_list".
        fun starts() = purifier.lists["auto_time_list"]!!.map { it.asJsonObject["start_time_hour"].asInt }
        // [8, 20] shows the edited set was sent together with the untouched one, in start-time
        // order.
        await("sets saved") { starts() == listOf(8, 20) }
    }
}
