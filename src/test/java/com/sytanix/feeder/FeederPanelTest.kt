package com.sytanix.feeder

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import brandserver.Device
import com.sytanix.BrandStandIn
import com.sytanix.await
import com.sytanix.basesdk.device.bean.PSDevice
import com.sytanix.baseui.view.CommonWheelDialog
import com.sytanix.common.autoservice.IFeederService
import com.sytanix.common.utils.AppGlobalManager
import com.sytanix.dev.feeder.R
import com.sytanix.feeder.activity.FeederMainActivity
import com.sytanix.feeder.fragment.WokLogListFragment
import com.sytanix.tap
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

/** The feeder's panel opens through its registered service with its work log, and a feed sends the portions chosen. */
@RunWith(RobolectricTestRunner::class)
class FeederPanelTest {
    private val brand = BrandStandIn()

    private lateinit var feeder: Device

    @Before
    fun setUp() {
        brand.start()
        feeder = brand.device(brand.signIn(), "FEEDER", "Hall")
    }

    @After
    fun tearDown() = brand.stop()

    @Test
    fun serviceOpensThePanelAndAFeedSendsThePortions() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val device = PSDevice(name = "Hall", id = feeder.id.toString(), productName = "Feeder", otherUuid = feeder.uid)
        AppGlobalManager.getService(IFeederService::class.java)!!.startMainPage(host, device)
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(FeederMainActivity::class.java.name, intent.component!!.className)

        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        val panel = Robolectric.buildActivity(FeederMainActivity::class.java, intent).setup().get()
        // The secondary title shows the name of the PSDevice passed to startMainPage.
        assertEquals("Hall", panel.findViewById<TextView>(com.sytanix.baseui.R.id.tvSecondTitle).text.toString())
        assertTrue(panel.supportFragmentManager.findFragmentById(R.id.flLog) is WokLogListFragment)

        panel.tap(panel.getString(com.sytanix.common.resource.R.string.hand_feed))
        val dialog = ShadowDialog.getLatestDialog() as CommonWheelDialog
        // Wheel index 2 is sent as 3 portions, as the final assertion shows, so the wheel's items
        // start at one portion.
        dialog.binding.wheelView.setCurrentItem(2)
        dialog.binding.btDialogConfirm.performClick()
        // The status key appears only once the feed reaches the server, so waiting for it keeps
        // the value check from running early.
        await("manual feed sent") { feeder.status["manual_feed"] != null }
        assertEquals(3, feeder.status["manual_feed"]!!.asInt)
    }
}
