package com.sytanix.waterfountain

import android.app.Activity
import android.os.Looper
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

/** The fountain's panel opens through its registered service, and a mode tap sends the mode to the brand's server; its
 * cleaning guide resets the pump once the user has agreed. */
@RunWith(RobolectricTestRunner::class)
class WaterFountainPanelTest {
    private val brand = BrandStandIn()

    private lateinit var fountain: Device
    private lateinit var device: PSDevice

    @Before
    fun setUp() {
        brand.start()
        fountain = brand.device(brand.signIn(), "WATER_FOUNTAIN", "Kitchen")
        device = PSDevice(name = "Kitchen", id = fountain.id.toString(), productName = "Fountain", otherUuid = fountain.uid)
    }

    @After
    fun tearDown() = brand.stop()

    @Test
    fun serviceOpensThePanelAndAModeTapSendsIt() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppGlobalManager.getService(IWaterFountainService::class.java)!!.startMainPage(host, device)
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(WaterFountainMainActivity::class.java.name, intent.component!!.className)

        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        val panel = Robolectric.buildActivity(WaterFountainMainActivity::class.java, intent).setup().get()
        assertEquals("Kitchen", panel.findViewById<TextView>(com.sytanix.baseui.R.id.tvSecondTitle).text.toString())

        val modes = panel.findViewById<RecyclerView>(R.id.rvModes)
        modes.measure(0, 0)
        modes.layout(0, 0, 1080, 600)
        assertEquals(3, modes.adapter!!.itemCount)
        modes.getChildAt(1).performClick()
        await("work mode sent") { fountain.status["work_mode"] != null }
        assertEquals("normal", fountain.status["work_mode"]!!.asString)
    }

    @Test
    fun theCleaningGuideResetsThePumpOnceAgreed() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppGlobalManager.getService(IWaterFountainService::class.java)!!.startMainPage(host, device)
        val panel = open(WaterFountainMainActivity::class.java, shadowOf(host).nextStartedActivity)
        panel.binding.btnClearZero.performClick()
        val guide = open(GuideCleanActivity::class.java, shadowOf(panel).nextStartedActivity)
        assertFalse(guide.getBinding().btnNext.isEnabled)

        guide.getBinding().cbAgree.performClick()
        assertTrue(guide.getBinding().btnNext.isEnabled)
        guide.getBinding().btnNext.performClick()
        await("pump reset sent and closed") { guide.isFinishing }
        assertTrue(fountain.status["pump_reset"]!!.asBoolean)
    }
}
