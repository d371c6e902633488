package com.sytanix.dryingbox

import android.app.Activity
import android.os.Looper
import brandserver.Device
import com.sytanix.BrandStandIn
import com.sytanix.basesdk.product.dryingbox.model.AddStrategyBean
import com.sytanix.basesdk.utils.ActionManager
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
    private val brand = BrandStandIn()
    private lateinit var dryer: Device
    private lateinit var device: PSDevice

    @Before
    fun setUp() {
        brand.start()
        dryer = brand.device(brand.signIn(), "DRYER_BOX", "Hall")
        device = PSDevice(name = "Hall", id = dryer.id.toString(), productName = "Dryer", otherUuid = dryer.uid)
        // the strategies the app added before
        listOf(AddStrategyBean.Send(device.id, "Quick", "", 5, 50, 10), AddStrategyBean.Send(device.id, "Night", "", 3, 45, 30))
            .forEach { assertTrue(ActionManager.checkResult(it.apply())) }
    }

    @After
    fun tearDown() = brand.stop()

    @Test
    fun serviceOpensThePanelOnTheStrategyTheDeviceRuns() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppGlobalManager.getService(IDryingBoxService::class.java)!!.startMainPage(host, device)
        val panel = open(DryingBoxMainActivity::class.java, shadowOf(host).nextStartedActivity)
        // the device reports its running strategy once the panel has the strategies
        await("strategy selected") {
            EventBus.getDefault().post(OnDpUpdateEvent().apply { devId = dryer.uid; map["104"] = "Night"; map["101"] = "1" })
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
        await("strategy added") { list.rvListView.adapter!!.itemCount == 3 }
    }
}
