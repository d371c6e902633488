package com.sytanix.dryingbox

import android.app.Activity
import android.os.Looper
import com.sytanix.BrandServer
import com.sytanix.await
import com.sytanix.basesdk.device.bean.PSDevice
import com.sytanix.common.autoservice.IDryingBoxService
import com.sytanix.common.eventbus.OnDpUpdateEvent
import com.sytanix.common.utils.AppGlobalManager
import com.sytanix.dryingbox.activity.DryingBoxMainActivity
import com.sytanix.dryingbox.activity.StrategyEditActivity
import com.sytanix.dryingbox.activity.StrategyListActivity
import com.sytanix.open
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The drying box's panel and its strategy list open through its registered service with the device's strategies from the brand's server. */
@RunWith(RobolectricTestRunner::class)
class DryingBoxPanelTest {
    private val server = BrandServer { path ->
        if (path.endsWith("plan/list"))
            """{"rows":[{"id":"2","name":"Night","avatar_file_uuid":"","avatar_url":"","wind_speed":3,"temperature":45,"duration":30,"order":2},""" +
                """{"id":"1","name":"Quick","avatar_file_uuid":"","avatar_url":"","wind_speed":5,"temperature":50,"duration":10,"order":1,"is_default":true}]}"""
        else "{}"
    }
    private val device = PSDevice(name = "Hall", id = "9", productName = "Dryer", otherUuid = "ddev")

    @Before
    fun setUp() = server.start()

    @After
    fun tearDown() = server.stop()

    private fun sent(path: String) = server.sent(path).isNotEmpty()

    @Test
    fun serviceOpensThePanelOnTheStrategyTheDeviceRuns() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppGlobalManager.getService(IDryingBoxService::class.java)!!.startMainPage(host, device)
        val panel = open(DryingBoxMainActivity::class.java, shadowOf(host).nextStartedActivity)
        // the device reports its running strategy once the panel has the strategies
        await("strategy selected") {
            EventBus.getDefault().post(OnDpUpdateEvent().apply { devId = "ddev"; map["104"] = "Night"; map["101"] = "1" })
            shadowOf(Looper.getMainLooper()).idle()
            runCatching { panel.selectedStrategy }.isSuccess
        }
        assertEquals("Night", panel.selectedStrategy.name)
        assertEquals("30", panel.binding.tvMinute.text.toString())
        assertEquals("Drying", panel.binding.tvProgressText.text.toString())
        // the other strategy is offered beside the selected one
        assertEquals(1, panel.binding.rvStrategyList.adapter!!.itemCount)
    }

    @Test
    fun strategyListAddsAStrategyAndRefusesAnEmptyDelete() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppGlobalManager.getService(IDryingBoxService::class.java)!!.startStrategyManagerPage(host, device)
        val list = open(StrategyListActivity::class.java, shadowOf(host).nextStartedActivity)
        await("strategies shown") { list.rvListView.adapter!!.itemCount == 2 }

        list.rightView.performClick()
        assertTrue(list.listDataAdapter!!.isEdit)
        list.binding.btnNext.performClick()
        assertEquals("Please select strategy", ShadowToast.getTextOfLatestToast())
        list.rightView.performClick()

        list.binding.btnNext.performClick()
        val edit = open(StrategyEditActivity::class.java, shadowOf(list).nextStartedActivity)
        edit.binding.btnNext.performClick()
        await("strategy added") { sent("/api/v1/device/dryer_box/plan/add") }
        val body = server.requests().last { it.contains("plan/add") }
        assertTrue(body, body.contains("\"device_id\":\"9\"") && body.contains("\"duration\":10"))
    }
}
