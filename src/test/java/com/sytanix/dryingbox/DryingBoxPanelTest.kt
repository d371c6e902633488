package com.sytanix.dryingbox

import android.app.Activity
import android.os.Looper
import brandserver.Device
import com.sytanix.BrandStandIn
import com.sytanix.basesdk.product.dryingbox.model.AddStrategyBean
import com.sytanix.basesdk.product.dryingbox.model.GetStrategyListBean
import com.sytanix.basesdk.utils.ActionManager
import com.sytanix.await
import com.sytanix.basesdk.device.bean.PSDevice
import com.sytanix.common.autoservice.IDryingBoxService
import com.sytanix.baseui.view.CommonDialog
import com.sytanix.common.utils.AppGlobalManager
import com.sytanix.dryingbox.activity.DryingBoxMainActivity
import com.sytanix.dryingbox.activity.StrategyEditActivity
import com.sytanix.dryingbox.activity.StrategyListActivity
import com.sytanix.open
import com.sytanix.openPanel
import com.sytanix.showDeviceList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The drying box's panel and its strategy list open with the device's strategies from the brand's server; the panel starts one. */
@RunWith(RobolectricTestRunner::class)
class DryingBoxPanelTest {
    private val brand = BrandStandIn()
    private lateinit var dryer: Device
    private lateinit var device: PSDevice

    @Before
    fun setUp() {
        brand.start()
        dryer = brand.device(brand.signIn(), "DRYER_BOX", "Hall")
        device = brand.bean(dryer)
        // the strategies the app added before
        listOf(AddStrategyBean.Send(device.id, "Quick", "", 5, 50, 10), AddStrategyBean.Send(device.id, "Night", "", 3, 45, 30))
            .forEach { assertTrue(ActionManager.checkResult(it.apply())) }
    }

    @After
    fun tearDown() = brand.stop()

    /** A strategy started on the panel (opened from the device list) is the one the reopened panel shows the device running. */
    @Test
    fun theReopenedPanelRunsTheStrategyStartedOnIt() {
        val shown = showDeviceList(dryer.uid)
        val panel = shown.openPanel(0, DryingBoxMainActivity::class.java)
        // the device reports its values once the panel has the strategies: it waits, on none
        await("the device's values shown") { panel.binding.tvProgressText.text.toString() == panel.getString(com.sytanix.common.resource.R.string.waiting_dry) }
        assertEquals("Quick", panel.selectedStrategy.name)
        val offered = panel.binding.rvStrategyList.apply { measure(0, 0); layout(0, 0, 1080, 400) }
        offered.getChildAt(0).performClick()
        assertEquals("Night", panel.selectedStrategy.name)
        panel.binding.swStart.performClick()
        // the device is not on the phone's network: the page asks first
        (ShadowDialog.getLatestDialog() as CommonDialog).binding.btDialogConfirm.performClick()
        await("started") { dryer.status["status"]?.asString == "1" }
        panel.finish()

        val reopened = shown.openPanel(0, DryingBoxMainActivity::class.java)
        await("strategy selected") { reopened.binding.tvProgressText.text.toString() == "Drying" }
        assertEquals("Night", reopened.selectedStrategy.name)
        assertEquals("30", reopened.binding.tvMinute.text.toString())
        // the other strategy is offered beside the selected one
        assertEquals(1, reopened.binding.rvStrategyList.adapter!!.itemCount)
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

    /** A strategy opened for editing is saved in place: the device keeps its two strategies, the edited one changed. */
    @Test
    fun anEditedStrategyIsSavedInPlace() {
        fun rows() = (GetStrategyListBean.Send(device.id).apply() as GetStrategyListBean).result!!.rows
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        StrategyEditActivity.launch(host, 1, device, rows().first { it.name == "Night" })
        val edit = open(StrategyEditActivity::class.java, shadowOf(host).nextStartedActivity)
        // the pickers show the strategy's values first
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        edit.binding.hsvTemp.onItemSelectedListener!!.onItemSelected(6)
        edit.binding.btnNext.performClick()
        await("saved") { edit.isFinishing }
        assertEquals(listOf("Quick" to 50, "Night" to 6), rows().map { it.name to it.temperature })
    }
}
