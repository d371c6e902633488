package com.sytanix.litterbox

import android.app.Activity
import android.os.Looper
import android.view.View
import com.sytanix.BrandServer
import com.sytanix.await
import com.sytanix.basesdk.device.bean.PSDevice
import com.sytanix.common.autoservice.ILitterBoxService
import com.sytanix.common.eventbus.OnDpUpdateEvent
import com.sytanix.common.utils.AppGlobalManager
import com.sytanix.litterbox.activity.ChangeChuChouActivity
import com.sytanix.litterbox.activity.LitterBoxMainActivity
import com.sytanix.litterbox.activity.WcCountDataActivity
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

/** The litter box's panel opens through its registered service with today's visits from the brand's server and follows the device's reports;
 * its deodoriser row opens the deodoriser change, which resets the filter, and its visits row the visit counts of the
 * device's pets. */
@RunWith(RobolectricTestRunner::class)
class LitterBoxPanelTest {
    private val server = BrandServer { path ->
        when {
            path.endsWith("toilet_record") -> """{"rows":[{"period":"00","count":3}]}"""
            path.endsWith("toilet_average_duration") -> """{"rows":[{"period":"00","count":3,"average_duration":42}]}"""
            path.endsWith("work_log/list") -> """{"rows":[]}"""
            path.endsWith("device/pet/list") -> """{"rows":[{"id":"11","name":"Tom"},{"id":"12","name":"Kit"}]}"""
            else -> "{}"
        }
    }
    private val device = PSDevice(name = "Hall", id = "7", productName = "Litter box", otherUuid = "ldev")

    @Before
    fun setUp() = server.start()

    @After
    fun tearDown() = server.stop()

    private fun openPanel(): LitterBoxMainActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppGlobalManager.getService(ILitterBoxService::class.java)!!.startMainPage(host, device)
        return open(LitterBoxMainActivity::class.java, shadowOf(host).nextStartedActivity)
    }

    @Test
    fun serviceOpensThePanelWithTodaysVisitsAndAverage() {
        val panel = openPanel()
        await("today's counts shown") {
            panel.getBinding().tvWc.text.toString() == "3" && panel.getBinding().tvAvg.text.toString() == "42"
        }
        assertEquals("Litter box", panel.titleView2.text.toString())
    }

    @Test
    fun deviceReportsDriveThePanelAndCommandsWaitForTheDevice() {
        val panel = openPanel()
        // before any report the device counts as offline: nothing is sent
        panel.getBinding().llChuChou.performClick()
        assertEquals("Device offline", ShadowToast.getTextOfLatestToast())
        assertTrue(server.sent("/api/v1/device/commands").isEmpty())

        // a report for another device changes nothing
        EventBus.getDefault().post(OnDpUpdateEvent().apply { devId = "other"; map["102"] = 5.0 })
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(panel.getBinding().tvRemain.text.toString() == "5")

        EventBus.getDefault().post(OnDpUpdateEvent().apply {
            devId = "ldev"; map["17"] = true; map["102"] = 12.0; map["24"] = "cleaning"; map["22"] = 0.0
        })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("12", panel.getBinding().tvRemain.text.toString())
        assertEquals(View.VISIBLE, panel.getBinding().ivAlertChuchou.visibility)
        assertEquals(View.GONE, panel.getBinding().tvAlert.visibility)

        // deodorising is on, so the tap turns it off
        panel.getBinding().llChuChou.performClick()
        await("command sent") { server.sent("/api/v1/device/commands").isNotEmpty() }
        val body = server.sent("/api/v1/device/commands").last()
        assertTrue(body, body.contains("deodorization") && body.contains("false") && body.contains("\"7\""))
        assertFalse(body, body.contains("true"))
    }

    @Test
    fun theDeodoriserRowResetsTheFilter() {
        val panel = openPanel()
        panel.getBinding().rlChuChouRemain.performClick()
        val change = open(ChangeChuChouActivity::class.java, shadowOf(panel).nextStartedActivity)
        change.binding.btnNext.performClick()
        await("reset sent and closed") { change.isFinishing }
        val body = server.sent("/api/v1/device/commands").single()
        assertTrue(body, body.contains("filter_reset") && body.contains("true") && body.contains("\"7\""))
    }

    @Test
    fun theVisitsRowOpensTheCountsOfTheDevicesPets() {
        val panel = openPanel()
        panel.getBinding().rlWcCount.performClick()
        val counts = open(WcCountDataActivity::class.java, shadowOf(panel).nextStartedActivity)
        await("pets shown") { counts.binding.rvPets.adapter!!.itemCount == 2 }
        val sent = server.requests().single { it.startsWith("/api/v1/device/pet/list") }
        assertTrue(sent, sent.contains("\"device_id\":7"))
        assertEquals(counts.getString(com.sytanix.common.resource.R.string.wc_record), counts.binding.tvTopTitle.text.toString())
    }
}
