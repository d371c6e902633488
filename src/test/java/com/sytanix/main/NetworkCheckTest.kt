/*
 * Walks the network-check screens: from settings to the check and into its running step, and from
 * a device's result page to its log upload. A started intent is taken from the starting activity's
 * shadow or, failing that, the application's. declared() resolves it through the package manager
 * to the activity it maps to, so the check does not depend on the intent naming an explicit
 * component. The last test puts a device into the smart-service map and takes it away after the
 * running screen opens, so that screen's request finds no device.
 */
package com.sytanix.main

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import brandserver.Account
import com.sytanix.BrandStandIn
import com.sytanix.await
import com.sytanix.basesdk.device.bean.PSDevice
import com.sytanix.common.autoservice.IThingSmartService
import com.sytanix.common.utils.AppGlobalManager
import com.sytanix.main.ui.activity.SettingActivity
import com.sytanix.main.ui.activity.common.DeviceNetworkCheckActivity
import com.sytanix.main.ui.activity.common.DeviceNetworkCheckDoingActivity
import com.sytanix.main.ui.activity.common.NetworkCheckActivity
import com.sytanix.main.ui.activity.common.NetworkCheckDoingActivity
import com.sytanix.open
import com.sytanix.tuya.sdk.TuyaThingSmartServiceImpl
import com.calverex.smart.home.sdk.ThingHomeSdk
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The settings' network row opens the network check, whose next button starts the check; a device's check result uploads its log. */
@RunWith(RobolectricTestRunner::class)
class NetworkCheckTest {
    private val brand = BrandStandIn()
    private val app = RuntimeEnvironment.getApplication()

    private lateinit var user: Account

    @Before
    fun setUp() {
        brand.start()
        user = brand.signIn()
    }

    @After
    fun tearDown() = brand.stop()

    /**
     * resolveActivity returns null when no activity matches, and the !! then fails the test at
     * this point.
     */
    private fun declared(intent: android.content.Intent) = app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name

    @Test
    fun theNetworkRowOpensTheCheckAndNextStartsIt() {
        val caller = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        SettingActivity.launch(caller)
        val settings = open(SettingActivity::class.java, shadowOf(caller).nextStartedActivity)
        settings.findViewById<View>(R.id.rlNetWork).performClick()
        // The screen may start the check through the application context, so the application's
        // queue is read when the activity's is empty.
        val intent = shadowOf(settings).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(NetworkCheckActivity::class.java.name, declared(intent))
        val check = open(NetworkCheckActivity::class.java, intent)

        check.findViewById<View>(R.id.btnNext).performClick()
        assertEquals(NetworkCheckDoingActivity::class.java.name, declared(shadowOf(check).nextStartedActivity ?: shadowOf(app).nextStartedActivity))
    }

    @Test
    fun aDevicesCheckResultUploadsItsLogWithTheAppVersion() {
        val caller = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The result page is opened directly with a device. Its otherUuid "fdev" is the key the
        // last test uses in deviceMap.
        DeviceNetworkCheckActivity.launch(caller, PSDevice(name = "Hall", id = "9", otherUuid = "fdev"), "-50")
        val result = open(DeviceNetworkCheckActivity::class.java, shadowOf(caller).nextStartedActivity)
        result.findViewById<View>(R.id.btnNext).performClick()
        // The page finishing is taken as the sign that its upload returned. user.logs must then
        // hold exactly one entry, or single throws.
        await("log saved") { result.isFinishing }
        // The uploaded log carries the app version under "app_version", read from the Account that
        // signIn returned.
        assertEquals("4.2.0", user.logs.single()["app_version"].asString)
    }

    /** A device whose signal request fails (the cloud holding it is out of reach) shows a network error, not a good network. */
    @Test
    fun aFailedSignalRequestShowsANetworkError() {
        // Cast to the implementation to reach its deviceMap, which the running screen reads the
        // device from.
        val devices = (AppGlobalManager.getService(IThingSmartService::class.java) as TuyaThingSmartServiceImpl).deviceMap
        // Registered under the PSDevice's otherUuid so the running screen finds the device when it
        // starts.
        devices["fdev"] = ThingHomeSdk.newDeviceInstance("fdev")
        val caller = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        DeviceNetworkCheckDoingActivity.launch(caller, PSDevice(name = "Hall", id = "9", otherUuid = "fdev"))
        val doing = open(DeviceNetworkCheckDoingActivity::class.java, shadowOf(caller).nextStartedActivity)
        // Removed only after the screen has opened, so it starts with the device but its later
        // signal request has none to ask.
        devices.remove("fdev")
        // 8 s of looper time lets the running screen's delayed steps finish and start the result
        // page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8))
        val result = open(DeviceNetworkCheckActivity::class.java, shadowOf(doing).nextStartedActivity)
        assertEquals(result.getString(com.sytanix.common.resource.R.string.netwrok_error), result.findViewById<TextView>(R.id.tvWifiStatus).text.toString())
    }
}
