/*
 * Gives a signed-in user a fountain named Kitchen and its PSDevice bean, then drives the fountain
 * panel in two ways. From the device list, a tapped mode is written to the device status and shown
 * again when the panel reopens. From IWaterFountainService.startMainPage, the cleaning guide's
 * next button stays disabled until the agree box is ticked, and it then sends pump_reset.
 */
package com.sytanix.waterfountain

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import brandserver.Device
import com.sytanix.BrandStandIn
import com.sytanix.R
import com.sytanix.await
import com.sytanix.basesdk.device.bean.PSDevice
import com.sytanix.common.autoservice.IWaterFountainService
import com.sytanix.common.utils.AppGlobalManager
import com.sytanix.open
import com.sytanix.openPanel
import com.sytanix.showDeviceList
import com.sytanix.waterfountain.adapter.FountainModeAdapter
import com.sytanix.waterfountain.activity.GuideCleanActivity
import com.sytanix.waterfountain.activity.WaterFountainMainActivity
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

/** The fountain's panel opens from the device list, and a mode tap sends the mode to the brand's server, which the panel shows; its
 * cleaning guide resets the pump once the user has agreed. */
@RunWith(RobolectricTestRunner::class)
class WaterFountainPanelTest {
    private val brand = BrandStandIn()

    private lateinit var fountain: Device
    /**
     * The bean that brand.bean makes from fountain; startMainPage takes it.
     */
    private lateinit var device: PSDevice

    @Before
    fun setUp() {
        brand.start()
        fountain = brand.device(brand.signIn(), "WATER_FOUNTAIN", "Kitchen")
        device = brand.bean(fountain)
    }

    @After
    fun tearDown() = brand.stop()

    /** The panel, opened from the device list, shows the device's mode; a mode tap sends the mode, which the reopened panel shows. */
    @Test
    fun aModeTappedOnThePanelIsTheOneTheReopenedPanelShows() {
        val shown = showDeviceList(fountain.uid)
        val panel = shown.openPanel(0, WaterFountainMainActivity::class.java)
        assertEquals("Kitchen", panel.findViewById<TextView>(com.sytanix.baseui.R.id.tvSecondTitle).text.toString())
        // Lists the types of the adapter's modes whose judge() holds, so each await compares the
        // full set of selected modes against exactly one expected type.
        fun selected(page: WaterFountainMainActivity) = (page.binding.rvModes.adapter as FountainModeAdapter).mData.filter { it.judge() }.map { it.type }
        await("the device's mode shown") { selected(panel) == listOf("smart") }

        val modes = panel.findViewById<RecyclerView>(R.id.rvModes)
        // Laying out the list binds its three rows, so the second row can be clicked; the server
        // then records normal for it.
        modes.measure(0, 0)
        modes.layout(0, 0, 1080, 600)
        assertEquals(3, modes.adapter!!.itemCount)
        modes.getChildAt(1).performClick()
        // The await passes once the status holds any work_mode; the next line checks that its
        // value is normal.
        await("work mode sent") { fountain.status["work_mode"] != null }
        assertEquals("normal", fountain.status["work_mode"]!!.asString)
        // Closing this panel and opening a new one from the same list makes the shown mode come
        // from the server again, and not from the adapter that took the tap.
        panel.finish()

        val reopened = shown.openPanel(0, WaterFountainMainActivity::class.java)
        await("the mode shown again") { selected(reopened) == listOf("normal") }
    }

    @Test
    fun theCleaningGuideResetsThePumpOnceAgreed() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppGlobalManager.getService(IWaterFountainService::class.java)!!.startMainPage(host, device)
        val panel = open(WaterFountainMainActivity::class.java, shadowOf(host).nextStartedActivity)
        panel.binding.btnClearZero.performClick()
        val guide = open(GuideCleanActivity::class.java, shadowOf(panel).nextStartedActivity)
        // The guide opens with next disabled, and ticking the agree box enables it.
        assertFalse(guide.getBinding().btnNext.isEnabled)

        guide.getBinding().cbAgree.performClick()
        assertTrue(guide.getBinding().btnNext.isEnabled)
        guide.getBinding().btnNext.performClick()
        await("pump reset sent and closed") { guide.isFinishing }
        assertTrue(fountain.status["pump_reset"]!!.asBoolean)
    }
}
