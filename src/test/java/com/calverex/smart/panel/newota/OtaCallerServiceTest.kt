/*
 * Tests the OTA caller service returned by MicroContext, with a logged-in user and a home that
 * holds one lamp. Called from a plain host activity, goFirmwareUpgrade starts the firmware details
 * page for the lamp only when the lamp has an upgrade mode and is not shared. The details page's
 * auto-update switch is then toggled, and its state is read back from a second page opened with
 * the same intent.
 */
package com.calverex.smart.panel.newota

import android.app.Activity
import android.os.Looper
import android.widget.CompoundButton
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.service.RouteEventListener
import com.calverex.smart.api.service.ServiceEventListener
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.ota.ui.kit.view.details.FirmwareUpgradeDetailsActivity
import com.calverex.smart.panel.ota.service.AbsOtaCallerService
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.wrapper.api.ThingWrapper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OtaCallerServiceTest {
    /**
     * JUnit makes a new instance for each test, so every test starts with an unshared lamp that
     * has no upgrade modes set until the test sets them.
     */
    private val lamp = DeviceBean().apply { devId = "ota-lamp-3"; name = "Hall lamp"; isShare = false }

    @Before
    fun setUp() {
        // Sets up the wrapper with listeners that ignore route and service failures before each
        // test looks up the service.
        ThingWrapper.init(RuntimeEnvironment.getApplication(), object : RouteEventListener {
            override fun onFaild(errorCode: Int, urlBuilder: UrlBuilder) {}
        }, object : ServiceEventListener {
            override fun onFaild(serviceName: String) {}
        })
        ThingHomeSdk.getUserInstance().loginSuccess(User())
        // The home's callback puts the lamp in its device list, which is where the device is found
        // by id.
        ThingHomeSdk.getHomeManagerInstance().createHome("Flat", 0.0, 0.0, "", listOf("Hall"), object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean) { bean.deviceList = mutableListOf(lamp) }
            override fun onError(code: String?, error: String?) {}
        })
    }

    @After
    fun tearDown() {
        ThingHomeSdk.removeDeviceFromHomes("ota-lamp-3")
        ThingHomeSdk.getUserInstance().removeUser()
    }

    /**
     * Returns the host, because the started intent is read from the host's shadow.
     */
    private fun goFirmwareUpgrade(): Activity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        MicroContext.findServiceByInterface<AbsOtaCallerService>(AbsOtaCallerService::class.java.name)
            .goFirmwareUpgrade(host, "ota-lamp-3", false)
        return host
    }

    @Test
    fun theCallerServiceOpensTheFirmwarePageOfADeviceThatTakesUpgrades() {
        // A single upgrade mode is enough for the page to open.
        lamp.otaUpgradeModes = listOf(0)
        val started = shadowOf(goFirmwareUpgrade()).nextStartedActivity
        assertEquals(FirmwareUpgradeDetailsActivity::class.java.name, started.component?.className)
        assertEquals("ota-lamp-3", started.getStringExtra("devId"))
    }

    @Test
    fun aDeviceWithNoUpgradeModesOrSharedWithTheUserOpensNothing() {
        // The first call has no upgrade modes; the second has a mode but a shared lamp, and
        // neither starts anything.
        assertNull(shadowOf(goFirmwareUpgrade()).nextStartedActivity)
        lamp.otaUpgradeModes = listOf(0)
        lamp.isShare = true
        assertNull(shadowOf(goFirmwareUpgrade()).nextStartedActivity)
    }

    @Test
    fun theFirmwarePagesAutoUpdateSwitchIsKeptForTheDevice() {
        lamp.otaUpgradeModes = listOf(0)
        val started = shadowOf(goFirmwareUpgrade()).nextStartedActivity
        val page = Robolectric.buildActivity(FirmwareUpgradeDetailsActivity::class.java, started).setup().get()
        val switch = page.findViewById<CompoundButton>(com.sytanix.R.id.ota_sb_auto_update)
        assertFalse(switch.isChecked)
        switch.performClick()
        // Lets the switch change be handled before the page is opened again.
        shadowOf(Looper.getMainLooper()).idle()
        // Opened again, the page shows the state the OTA module kept for the device.
        val again = Robolectric.buildActivity(FirmwareUpgradeDetailsActivity::class.java, started).setup().get()
        // Runs the second page's posted loading, so the switch shows the kept state when it is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(again.findViewById<CompoundButton>(com.sytanix.R.id.ota_sb_auto_update).isChecked)
    }
}
