package com.sytanix.litterbox

import android.app.Activity
import android.os.Looper
import brandserver.Device
import com.sytanix.BrandStandIn
import com.sytanix.basesdk.product.litterbox.bean.RegularClean
import com.sytanix.basesdk.product.litterbox.model.EditNoDisturbTimeBean
import com.sytanix.basesdk.product.litterbox.model.EditRegularCleanBean
import com.sytanix.basesdk.utils.ActionManager
import com.sytanix.await
import com.sytanix.basesdk.device.bean.PSDevice
import com.sytanix.common.autoservice.ILitterBoxService
import com.sytanix.common.eventbus.OnDpUpdateEvent
import com.sytanix.common.resource.R
import com.sytanix.common.utils.AppGlobalManager
import com.sytanix.litterbox.activity.NightNoDisturbActivity
import com.sytanix.litterbox.activity.RegularCleanEditActivity
import com.sytanix.litterbox.activity.RegularCleanListActivity
import com.sytanix.litterbox.activity.SmartSettingActivity
import com.sytanix.open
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

/** The litter box's smart settings (through its registered service) open the regular clean list, which adds a clean
 * from its edit page to the device's list on the brand's server, and the night no-disturb page, which shows the
 * window from the server and switches the device's sleep. */
@RunWith(RobolectricTestRunner::class)
class RegularCleanTest {
    private val brand = BrandStandIn()
    /**
     * The server's record of the litter box, used to read back what the app sent.
     */
    private lateinit var litter: Device
    /**
     * The app-side bean built from the server record; it is what the service is given.
     */
    private lateinit var device: PSDevice

    private fun openSmartSettings(): SmartSettingActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppGlobalManager.getService(ILitterBoxService::class.java)!!.startSmartSettingPage(host, device)
        return open(SmartSettingActivity::class.java, shadowOf(host).nextStartedActivity)
    }

    @Before
    fun setUp() {
        brand.start()
        litter = brand.device(brand.signIn(), "LITTER_BOX", "Hall")
        device = brand.bean(litter)
        // the cleans and the night window the app saved before
        val cleans = arrayListOf(RegularClean("1111111", 20, 0, true), RegularClean("1000000", 8, 0, false))
        // checkResult must be true, otherwise setUp fails before any page opens; the cleans start
        // at hours 20 and 8.
        assertTrue(ActionManager.checkResult(EditRegularCleanBean.Send(litter.id, cleans).apply()))
        // The window 22, 30, 7, 0 later appears on the no-disturb page as "22:30-7:0".
        assertTrue(ActionManager.checkResult(EditNoDisturbTimeBean.Send(device.id, 22, 30, 7, 0, "1111100").apply()))
    }

    @After
    fun tearDown() = brand.stop()

    @Test
    fun smartSettingsOpenTheCleanListAndAnAddedCleanIsSentWithTheRest() {
        val settings = openSmartSettings()
        settings.binding.rlClean.performClick()
        val list = open(RegularCleanListActivity::class.java, shadowOf(settings).nextStartedActivity)
        await("cleans shown") { list.listDataAdapter!!.mData.size == 2 }
        // The server holds the cleans as 20, 8; the list shows them ordered 8, 20.
        assertEquals(listOf(8, 20), list.listDataAdapter!!.mData.map { it.start_time_hour })

        // with regular clean off, adding is refused
        list.binding.btnNext.performClick()
        // The expected toast is the two strings joined with nothing between them.
        assertEquals(list.getString(R.string.regular_clean) + list.getString(R.string.not_start_use), ShadowToast.getTextOfLatestToast())
        // null means the refusal launched no edit page.
        assertEquals(null, shadowOf(list).nextStartedActivity)

        list.binding.cbToggle.isChecked = true
        // Setting isChecked triggers the switch command; waits until t_cleasw appears in the
        // device's status.
        await("switch sent") { litter.status["t_cleasw"] != null }
        list.binding.btnNext.performClick()
        val editIntent = shadowOf(list).nextStartedActivity
        val edit = open(RegularCleanEditActivity::class.java, editIntent)
        edit.binding.btnNext.performClick()
        // Robolectric does not deliver activity results itself; this hands the edit page's result
        // to the list as RESULT_OK.
        shadowOf(list).receiveResult(editIntent, Activity.RESULT_OK, shadowOf(edit).resultIntent)
        fun starts() = litter.lists["periodic_cleaning_list"]!!.map { it.asJsonObject["start_time_hour"].asInt }
        await("list saved") { starts().size == 3 }
        // The unchanged edit page adds a clean at hour 0, so the saved list is 0, 8, 20.
        assertEquals(listOf(0, 8, 20), starts())
    }

    @Test
    fun theNightNoDisturbPageShowsTheWindowAndSwitchesSleep() {
        val settings = openSmartSettings()
        settings.binding.rlNoDisturb.performClick()
        val page = open(NightNoDisturbActivity::class.java, shadowOf(settings).nextStartedActivity)
        // Minutes are shown unpadded, which is why 7:00 appears as "7:0".
        await("window shown") { page.binding.tvPlanTime.text.toString() == "22:30-7:0" }

        // a report for another device changes nothing
        EventBus.getDefault().post(OnDpUpdateEvent().apply { devId = "other"; map["10"] = true })
        // Delivers the posted event before the switch and the sent list are checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(page.binding.cbToggle.isChecked)
        assertTrue(litter.sent.isEmpty())

        // The tap flips the switch, which sends "sleep" with true.
        page.binding.cbToggle.performClick()
        await("sleep sent") { litter.sent.isNotEmpty() }
        assertEquals(listOf("sleep"), litter.sent.map { it.code })
        assertTrue(litter.status["sleep"]!!.asBoolean)
    }
}
