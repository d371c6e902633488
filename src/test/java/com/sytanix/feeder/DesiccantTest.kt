/*
 * Drives the feeder panel against BrandStandIn. setUp signs in, creates a feeder and saves 4 days
 * left through EditFeedSettingBean. The test then opens FeederMainActivity through the
 * IFeederService registration, taps the desiccant row and confirms ChangeDesiccantActivity, and
 * the server's setting becomes 30. The steps run in order: the panel must show 4 before the tap,
 * and it shows 30 only after the change page's result is handed back.
 */
package com.sytanix.feeder

import android.app.Activity
import brandserver.Device
import com.sytanix.BrandStandIn
import com.sytanix.basesdk.product.feeder.model.EditFeedSettingBean
import com.sytanix.basesdk.utils.ActionManager
import com.sytanix.await
import com.sytanix.basesdk.device.bean.PSDevice
import com.sytanix.common.autoservice.IFeederService
import com.sytanix.common.utils.AppGlobalManager
import com.sytanix.feeder.activity.ChangeDesiccantActivity
import com.sytanix.feeder.activity.FeederMainActivity
import com.sytanix.open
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

/** The feeder panel's desiccant row opens the desiccant change, which resets the days left on the brand's server and
 * closes once the server takes it; the panel then shows the days the server gives. */
@RunWith(RobolectricTestRunner::class)
class DesiccantTest {
    private val brand = BrandStandIn()
    private lateinit var feeder: Device

    @Before
    fun setUp() {
        brand.start()
        feeder = brand.device(brand.signIn(), "FEEDER", "Hall")
        // the days left the app last saved for the feeder
        assertTrue(ActionManager.checkResult(EditFeedSettingBean.Send(feeder.id.toString(), 4, true).apply()))
    }

    @After
    fun tearDown() = brand.stop()

    @Test
    fun theDesiccantRowResetsTheDaysLeft() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val device = PSDevice(name = "Hall", id = feeder.id.toString(), productName = "Feeder", otherUuid = feeder.uid)
        AppGlobalManager.getService(IFeederService::class.java)!!.startMainPage(host, device)
        val panel = open(FeederMainActivity::class.java, shadowOf(host).nextStartedActivity)
        // Seeing 4 proves the panel loaded the value saved in setUp before anything changed it.
        await("days left shown") { panel.binding.tvDesiccantDays.text.toString() == "4" }

        panel.tap(panel.getString(com.sytanix.common.resource.R.string.change_ganzaoji))
        val changeIntent = shadowOf(panel).nextStartedActivity
        val change = open(ChangeDesiccantActivity::class.java, changeIntent)
        change.binding.btnNext.performClick()
        // The change page finishes only after the server accepts the reset, so this wait also
        // orders the check of the stored 30.
        await("reset and closed") { change.isFinishing }
        assertEquals(30, feeder.settings["feeder"]!!["desiccant_days_left"].asInt)
        assertEquals(Activity.RESULT_OK, shadowOf(change).resultCode)

        // Robolectric does not pass a started activity's result back on its own, so receiveResult
        // gives the panel the change page's code and intent, which makes the panel fetch the days
        // again.
        shadowOf(panel).receiveResult(changeIntent, shadowOf(change).resultCode, shadowOf(change).resultIntent)
        await("days left fetched again") { panel.binding.tvDesiccantDays.text.toString() == "30" }
    }
}
