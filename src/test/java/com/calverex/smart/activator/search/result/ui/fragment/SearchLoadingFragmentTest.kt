/*
 * Robolectric tests for the loading fragment that SearchResultActivity shows while it pairs a
 * device. They cover which home the device joins, the confirmation shown on back, the exist page
 * for a device already bound to another home, and the Bluetooth-off tip. setUp logs in an empty
 * User, creates the home "Flat" and makes it current through the relation service. tearDown
 * removes the user and resets the current relation, so the next test starts without a home.
 * Results are read back as device lists per home id from ThingHomeSdk's data instance.
 */
package com.calverex.smart.activator.search.result.ui.fragment

import android.app.Activity
import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.search.result.R
import com.calverex.smart.activator.search.result.ui.SearchResultActivity
import com.calverex.smart.activator.ui.kit.route.RouterOperator
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.api.service.RouteEventListener
import com.calverex.smart.api.service.ServiceEventListener
import com.calverex.smart.commonbiz.relation.api.AbsRelationService
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.wrapper.api.ThingWrapper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager
import android.view.View
import android.widget.TextView
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SearchLoadingFragmentTest {
    /**
     * Set by the createHome callback in setUp and used by every test as the home that pairing is
     * expected to target.
     */
    private lateinit var home: HomeBean

    /** The current home the pairing reads (the app's family service moves it on a home shift). */
    private fun relation() =
        MicroServiceManager.getInstance().findServiceByInterface<AbsRelationService>(AbsRelationService::class.java.name)

    @Before
    fun setUp() {
        ThingWrapper.init(RuntimeEnvironment.getApplication(), object : RouteEventListener {
            override fun onFaild(errorCode: Int, urlBuilder: UrlBuilder) {}
        }, object : ServiceEventListener {
            override fun onFaild(serviceName: String) {}
        })
        // A logged-in user is needed before createHome is called.
        ThingHomeSdk.getUserInstance().loginSuccess(User())
        ThingHomeSdk.getHomeManagerInstance().createHome("Flat", 0.0, 0.0, "", emptyList(), object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean) { home = bean }
            override fun onError(code: String?, error: String?) {}
        })
        // `home` is read right after createHome, so this depends on the callback having run
        // synchronously; otherwise the lateinit access throws.
        relation().shiftCurrentRelation(home.homeId, home.name)
    }

    @After
    fun tearDown() {
        ThingHomeSdk.getUserInstance().removeUser()
        // A relation id of 0 with no name clears the current home for the next test.
        relation().shiftCurrentRelation(0L, null)
    }

    /** The hotspot page's way to the search result: the loading page pairs the device it reached. */
    private fun openLoadingPage(uuid: String): SearchResultActivity {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Hotspot mode is given a network name, a password, a token and the device uuid.
        RouterOperator.goToSearchResult(from, ConfigModeEnum.AP.type, "HomeWifi", "secret", "token", uuid = uuid)
        val intent = shadowOf(from).nextStartedActivity
        val page = Robolectric.buildActivity(SearchResultActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return page
    }

    @Test
    fun theLoadingPagePairsTheDeviceIntoTheCurrentHome() {
        val page = openLoadingPage("ap-plug")
        val host = page.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        assertTrue(host.childFragmentManager.primaryNavigationFragment is SearchLoadingFragment)
        // The exact list shows that this device, and no other, joined the current home.
        assertEquals(listOf("ap-plug"), ThingHomeSdk.getDataInstance().getHomeDeviceList(home.homeId).map { it.devId })
    }

    @Test
    fun backAsksBeforeLeavingThePairing() {
        val page = openLoadingPage("ap-lamp")
        // Back goes through the dispatcher, as a system back would, and idling lets the dialog
        // appear.
        page.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog())
        // The page stays open, so back is held until the dialog is answered.
        assertFalse(page.isFinishing)
    }

    @Test
    fun aDeviceBoundInAnotherHomeShowsThatHomeAndLeavesWithoutPairing() {
        // This first pairing binds ap-heater into Flat.
        openLoadingPage("ap-heater")
        var cabin: HomeBean? = null
        ThingHomeSdk.getHomeManagerInstance().createHome("Cabin", 0.0, 0.0, "", emptyList(), object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean) { cabin = bean }
            override fun onError(code: String?, error: String?) {}
        })
        // Cabin becomes the current home, so the second pairing of the same uuid targets a
        // different home from the one that holds the device.
        relation().shiftCurrentRelation(cabin!!.homeId, cabin!!.name)

        val page = openLoadingPage("ap-heater")
        // The clock moves on one second before the destination is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val host = page.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val exist = host.childFragmentManager.primaryNavigationFragment as SearchDeviceExistFragment
        // The exist page's text names Flat, the home that already holds the device.
        assertTrue(exist.requireView().findViewById<TextView>(R.id.content).text.contains("Flat"))
        assertEquals(listOf("ap-heater"), ThingHomeSdk.getDataInstance().getHomeDeviceList(home.homeId).map { it.devId })
        // The device stays in Flat only; Cabin receives nothing.
        assertTrue(ThingHomeSdk.getDataInstance().getHomeDeviceList(cabin!!.homeId).isEmpty())

        exist.requireView().findViewById<View>(R.id.tvCheck).performClick()
        assertTrue(page.isFinishing)
    }

    @Test
    fun aBluetoothPairingWithBluetoothOffAsksForItAndClosingTheTipLeaves() {
        val app = RuntimeEnvironment.getApplication()
        // The BLE feature is declared present while the adapter is disabled, so Bluetooth-mode
        // pairing meets a device that supports Bluetooth but has it turned off.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        shadowOf((app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter).setEnabled(false)
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        RouterOperator.goToSearchResult(from, ConfigModeEnum.BT.type, null, null, "token", uuid = "bt-lock")
        val page = Robolectric.buildActivity(SearchResultActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        // The latest dialog is expected to be the Bluetooth tip.
        val tip = ShadowDialog.getLatestDialog()
        assertTrue(tip.isShowing)
        tip.findViewById<View>(com.sytanix.R.id.iv_ble_tip_close).performClick()
        assertFalse(tip.isShowing)
        assertTrue(page.isFinishing)
        // Closing the tip ends the pairing before any device joins Flat.
        assertTrue(ThingHomeSdk.getDataInstance().getHomeDeviceList(home.homeId).isEmpty())
    }
}
