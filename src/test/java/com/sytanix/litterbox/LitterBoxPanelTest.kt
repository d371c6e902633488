package com.sytanix.litterbox

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import brandserver.Device
import brandserver.Visit
import com.sytanix.BrandStandIn
import com.sytanix.basesdk.pet.model.AddPetBean
import com.sytanix.basesdk.utils.ActionManager
import com.sytanix.await
import com.sytanix.basesdk.device.bean.PSDevice
import com.sytanix.common.autoservice.ILitterBoxService
import com.sytanix.common.eventbus.OnDpUpdateEvent
import com.sytanix.common.utils.AppGlobalManager
import com.sytanix.litterbox.activity.ChangeChuChouActivity
import com.sytanix.litterbox.activity.LitterBoxMainActivity
import com.sytanix.litterbox.activity.WcCountDataActivity
import com.sytanix.litterbox.adapter.WorkLogAdapter
import com.sytanix.open
import com.sytanix.openPanel
import com.sytanix.showDeviceList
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

/** The litter box's panel opens through its registered service with today's visits the brand's server keeps and follows the device's reports
 * (from the device list, those the server keeps: a clean started there is in its work log);
 * its deodoriser row opens the deodoriser change, which resets the filter, and its visits row the visit counts of the
 * device's pets. */
@RunWith(RobolectricTestRunner::class)
class LitterBoxPanelTest {
    private val brand = BrandStandIn()
    private lateinit var litter: Device
    private lateinit var device: PSDevice

    @Before
    fun setUp() {
        brand.start()
        litter = brand.device(brand.signIn(), "LITTER_BOX", "Hall")
        device = brand.bean(litter)
    }

    @After
    fun tearDown() = brand.stop()

    private fun openPanel(): LitterBoxMainActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppGlobalManager.getService(ILitterBoxService::class.java)!!.startMainPage(host, device)
        return open(LitterBoxMainActivity::class.java, shadowOf(host).nextStartedActivity)
    }

    @Test
    fun serviceOpensThePanelWithTodaysVisitsAndAverage() {
        // three visits the litter box reported today
        listOf(40, 42, 44).forEach { litter.visits.add(Visit(System.currentTimeMillis(), null, it)) }
        val panel = openPanel()
        await("today's counts shown") {
            panel.getBinding().tvWc.text.toString() == "3" && panel.getBinding().tvAvg.text.toString() == "42"
        }
        assertEquals("Smart litter box", panel.titleView2.text.toString())
    }

    @Test
    fun deviceReportsDriveThePanelAndCommandsWaitForTheDevice() {
        val panel = openPanel()
        // before any report the device counts as offline: nothing is sent
        panel.getBinding().llChuChou.performClick()
        assertEquals("Device offline", ShadowToast.getTextOfLatestToast())
        assertTrue(litter.sent.isEmpty())

        // a report for another device changes nothing
        EventBus.getDefault().post(OnDpUpdateEvent().apply { devId = "other"; map["102"] = 5.0 })
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(panel.getBinding().tvRemain.text.toString() == "5")

        EventBus.getDefault().post(OnDpUpdateEvent().apply {
            devId = litter.uid; map["17"] = true; map["102"] = 12.0; map["24"] = "cleaning"; map["22"] = 0.0
        })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("12", panel.getBinding().tvRemain.text.toString())
        assertEquals(View.VISIBLE, panel.getBinding().ivAlertChuchou.visibility)
        assertEquals(View.GONE, panel.getBinding().tvAlert.visibility)

        // deodorising is on, so the tap turns it off
        panel.getBinding().llChuChou.performClick()
        await("command sent") { litter.sent.isNotEmpty() }
        assertEquals(listOf("deodorization"), litter.sent.map { it.code })
        assertFalse(litter.status["deodorization"]!!.asBoolean)
    }

    /** The panel, opened from the device list, takes the device's values, so a clean started there goes out; the reopened panel's work log shows it. */
    @Test
    fun aCleanStartedOnThePanelIsInTheReopenedPanelsWorkLog() {
        val shown = showDeviceList(litter.uid)
        val panel = shown.openPanel(0, LitterBoxMainActivity::class.java)
        await("the device's values shown") { panel.getBinding().tvRemain.text.toString() == "30" }
        panel.getBinding().ivPress.performClick()
        await("clean sent") { litter.sent.isNotEmpty() }
        assertEquals(listOf("manual_clean"), litter.sent.map { it.code })
        panel.finish()

        val reopened = shown.openPanel(0, LitterBoxMainActivity::class.java)
        await("logged") {
            val log = reopened.supportFragmentManager.findFragmentById(com.sytanix.dev.litterbox.R.id.flLog)?.view
            (log?.findViewById<RecyclerView>(com.sytanix.baseui.R.id.rvList)?.adapter as WorkLogAdapter?)?.mData?.map { it.command } == listOf("manual_clean")
        }
    }

    @Test
    fun theDeodoriserRowResetsTheFilter() {
        val panel = openPanel()
        panel.getBinding().rlChuChouRemain.performClick()
        val change = open(ChangeChuChouActivity::class.java, shadowOf(panel).nextStartedActivity)
        change.binding.btnNext.performClick()
        await("reset sent and closed") { change.isFinishing }
        assertEquals(listOf("filter_reset"), litter.sent.map { it.code })
        assertTrue(litter.status["filter_reset"]!!.asBoolean)
    }

    @Test
    fun theVisitsRowOpensTheCountsOfTheDevicesPets() {
        // the owner's pets, added through the app's own requests
        listOf("Tom", "Kit").forEach { assertTrue(ActionManager.checkResult(AddPetBean.Send(name = it, pet_breed_id = "1").apply())) }
        val panel = openPanel()
        panel.getBinding().rlWcCount.performClick()
        val counts = open(WcCountDataActivity::class.java, shadowOf(panel).nextStartedActivity)
        await("pets shown") { counts.binding.rvPets.adapter!!.itemCount == 2 }
        assertEquals(counts.getString(com.sytanix.common.resource.R.string.wc_record), counts.binding.tvTopTitle.text.toString())
    }

    /** With no pet list loaded (the server knows no device 0), the visit counts have no pages: the right arrow only tells there is nothing newer. */
    @Test
    fun theVisitsRightArrowWithoutPagesSaysThereIsNothingNewer() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        WcCountDataActivity.launch(host, "0")
        val counts = open(WcCountDataActivity::class.java, shadowOf(host).nextStartedActivity)
        counts.binding.ivArrowRight.performClick()
        assertEquals(counts.getString(com.sytanix.common.resource.R.string.already_newest_data), ShadowToast.getTextOfLatestToast())
    }
}
