package com.sytanix.feeder

import android.app.Activity
import android.os.Looper
import com.sytanix.BrandServer
import com.sytanix.await
import com.sytanix.basesdk.device.bean.PSDevice
import com.sytanix.common.autoservice.IFeederService
import com.sytanix.common.utils.AppGlobalManager
import com.sytanix.feeder.activity.ChangeDesiccantActivity
import com.sytanix.feeder.activity.FeederMainActivity
import com.sytanix.open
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

/** The feeder panel's desiccant row opens the desiccant change, which resets the days left on the brand's server and
 * closes once the server takes it; the panel then shows the days the server gives. */
@RunWith(RobolectricTestRunner::class)
class DesiccantTest {
    @Volatile
    private var refuseEdit = true
    @Volatile
    private var daysLeft = 4
    private val server = BrandServer({ path -> if (refuseEdit && path.endsWith("feeder/settings/edit")) 500 else 200 }) { path ->
        if (path.endsWith("feeder/settings/get")) """{"desiccant_days_left":$daysLeft,"offline_alert_enabled":true}""" else null
    }

    @Before
    fun setUp() = server.start()

    @After
    fun tearDown() = server.stop()

    @Test
    fun theDesiccantRowResetsTheDaysLeft() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val device = PSDevice(name = "Hall", id = "9", productName = "Feeder", otherUuid = "fdev")
        AppGlobalManager.getService(IFeederService::class.java)!!.startMainPage(host, device)
        val panel = open(FeederMainActivity::class.java, shadowOf(host).nextStartedActivity)
        await("days left shown") { panel.binding.tvDesiccantDays.text.toString() == "4" }

        panel.binding.llDesiccantDays.performClick()
        val changeIntent = shadowOf(panel).nextStartedActivity
        val change = open(ChangeDesiccantActivity::class.java, changeIntent)
        // the server refuses the reset: the page stays
        change.binding.btnNext.performClick()
        await("reset asked") { server.sent("/api/v1/device/feeder/settings/edit").isNotEmpty() }
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(change.isFinishing)

        refuseEdit = false
        daysLeft = 30
        change.binding.btnNext.performClick()
        await("reset and closed") { change.isFinishing }
        val body = server.sent("/api/v1/device/feeder/settings/edit").last()
        assertTrue(body, body.contains("\"device_id\":\"9\"") && body.contains("\"desiccant_days_left\":30"))
        assertEquals(Activity.RESULT_OK, shadowOf(change).resultCode)

        shadowOf(panel).receiveResult(changeIntent, shadowOf(change).resultCode, shadowOf(change).resultIntent)
        await("days left fetched again") { panel.binding.tvDesiccantDays.text.toString() == "30" }
    }
}
