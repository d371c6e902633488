/*
 * Drives the reset guide of a Wi-Fi device to its Wi-Fi input and checks each way out of it. These
 * are the password page that hands a network back, and the recheck dialog whose Next starts the
 * search result pairing for EZ, the camera QR code page for QC and the hotspot page for AP. The
 * others are the Wi-Fi list that replaces a 5 GHz network and the tip shown when Wi-Fi is off.
 * setUp() and tearDown() prepare and undo the wrapper, a blank logged-in user, a current home and
 * the target category. openWifiInput() launches the activity with the requested link mode and
 * passes Next. confirmedWifi() holds the online, password, Confirm and recheck steps shared by the
 * three pairing tests and returns the intent they end with.
 */
package com.calverex.smart.activator.device.guide.ui.fragment

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.activator.input.wifi.R as WifiR
import com.calverex.smart.activator.input.wifi.activity.InputWifiActivity
import org.junit.Assert.assertTrue
import org.robolectric.annotation.Config
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.core.kit.bean.LinkModeBean
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.device.guide.R
import com.calverex.smart.activator.device.guide.ui.activity.ActivatorResetActivity
import com.calverex.smart.activator.device.guide.ui.dialog.CheckWifiInfoDialog
import com.calverex.smart.activator.device.guide.ui.dialog.WifiTipDialog
import com.calverex.smart.activator.search.result.ui.SearchResultActivity
import com.calverex.smart.activator.ui.kit.constant.ActivatorContext
import com.calverex.smart.activator.ui.kit.viewutil.WifiChooseAndInputPasswordView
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
import com.calverex.smart.activator.device.guide.ui.activity.DeviceCameraConfigActivity
import com.calverex.smart.activator.device.guide.ui.activity.HotspotConnectActivity
import com.calverex.smart.activator.device.guide.ui.fragment.CameraQRCodeFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class WifiInputFragmentTest {

    private fun relation() =
        MicroServiceManager.getInstance().findServiceByInterface<AbsRelationService>(AbsRelationService::class.java.name)

    @Before
    fun setUp() {
        // The two listeners do nothing on route and service failures.
        ThingWrapper.init(RuntimeEnvironment.getApplication(), object : RouteEventListener {
            override fun onFaild(errorCode: Int, urlBuilder: UrlBuilder) {}
        }, object : ServiceEventListener {
            override fun onFaild(serviceName: String) {}
        })
        ThingHomeSdk.getUserInstance().loginSuccess(User())
        // The !! below needs onSuccess to have run inside createHome; otherwise home stays null
        // and setUp() throws.
        var home: HomeBean? = null
        ThingHomeSdk.getHomeManagerInstance().createHome("Flat", 0.0, 0.0, "", emptyList(), object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean) { home = bean }
            override fun onError(code: String?, error: String?) {}
        })
        relation().shiftCurrentRelation(home!!.homeId, home!!.name)
        ActivatorContext.targetActivatorCategory = CategoryLevelThirdBean().apply {
            setLinkModes(listOf(LinkModeBean().apply { linkMode = ConfigModeEnum.EZ.type; title = "EZ" }))
        }
    }

    @After
    fun tearDown() {
        ActivatorContext.targetActivatorCategory = null
        ThingHomeSdk.getUserInstance().removeUser()
        // Resets the current relation to no home, undoing setUp().
        relation().shiftCurrentRelation(0L, null)
    }

    /** The reset guide of a Wi-Fi (EZ) device; its Next leads to the Wi-Fi input. */
    private fun openWifiInput(mode: Int = ConfigModeEnum.EZ.type): Pair<ActivatorResetActivity, NavHostFragment> {
        val intent = Intent(RuntimeEnvironment.getApplication(), ActivatorResetActivity::class.java)
            .putExtra(ActivatorResetActivity.LINK_MODE, mode)
        // Replaces the EZ category from setUp() with one whose only link mode is mode, titled
        // "mode " followed by its number.
        ActivatorContext.targetActivatorCategory = CategoryLevelThirdBean().apply {
            setLinkModes(listOf(LinkModeBean().apply { linkMode = mode; title = "mode $mode" }))
        }
        val page = Robolectric.buildActivity(ActivatorResetActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        val host = page.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        page.findViewById<View>(R.id.btn_next).performClick()
        ShadowLooper.idleMainLooper()
        // Here the current destination, not a dialog, tells whether the first tap got through.
        if (host.navController.currentDestination?.id != R.id.fragment_wifi_input) {
            // The one-time Bluetooth tip stopped the first tap; the second goes on.
            page.findViewById<View>(R.id.btn_next).performClick()
            ShadowLooper.idleMainLooper()
        }
        assertEquals(R.id.fragment_wifi_input, host.navController.currentDestination?.id)
        return page to host
    }

    @Test
    fun aChosenNetworkWithoutSavedPasswordAsksForItAndHandsItBack() {
        val (page, host) = openWifiInput()
        // Opens the password page directly with "Attic" as its ssid argument, instead of tapping a
        // network row.
        host.navController.navigate(R.id.action_input_wifi_to_password, Bundle().apply { putString("ssid", "Attic") })
        ShadowLooper.idleMainLooper()
        val password = host.childFragmentManager.primaryNavigationFragment as GuideWifiPasswordInputFragment
        val next = password.requireView().findViewById<View>(R.id.btnNext)
        // Next stays disabled while the password is empty.
        assertFalse(next.isEnabled)
        password.requireView().findViewById<EditText>(R.id.etPassword).setText("attic-pass")
        next.performClick()
        ShadowLooper.idleMainLooper()

        // Next pops back to the Wi-Fi input, which now shows the network the password page was
        // given.
        assertEquals(R.id.fragment_wifi_input, host.navController.currentDestination?.id)
        val input = page.findViewById<WifiChooseAndInputPasswordView>(R.id.view_wifi_input)
        assertEquals("Attic", input.ssid)
    }

    /**
     * The Wi-Fi input's Confirm first checks that the phone is online: the host's default network
     * has no internet capability, so it is given one here, else the no-Wi-Fi dialog comes instead.
     * The recheck's Next gets a pairing token for the current home and starts the pairing page.
     */
    @Test
    fun confirmAsksToRecheckTheWifiAndItsNextStartsThePairingPage() {
        assertEquals(SearchResultActivity::class.java.name, confirmedWifi(ConfigModeEnum.EZ.type).component?.className)
    }

    /** A camera (QC) device: the recheck's Next opens the camera's QR code page instead. */
    @Test
    fun aCameraDevicesConfirmedWifiOpensItsQrCodePage() {
        val started = confirmedWifi(ConfigModeEnum.QC.type)
        assertEquals(DeviceCameraConfigActivity::class.java.name, started.component?.className)
        // Both the network name and the password typed on the password page reach the camera page
        // as extras.
        assertEquals("Attic", started.getStringExtra("config_ssid"))
        assertEquals("attic-pass", started.getStringExtra("config_pass"))
        val camera = Robolectric.buildActivity(DeviceCameraConfigActivity::class.java, started).setup().get()
        ShadowLooper.idleMainLooper()
        // The camera page stays open with these extras, and fragments.last(), the most recently
        // added fragment, must be the QR code page.
        assertEquals(false, camera.isFinishing)
        assertEquals(CameraQRCodeFragment::class.java, camera.supportFragmentManager.fragments.last().javaClass)
    }

    /** A hotspot (AP) device: the recheck's Next opens the hotspot page with the network. */
    @Test
    fun aHotspotDevicesConfirmedWifiOpensTheHotspotPage() {
        val started = confirmedWifi(ConfigModeEnum.AP.type)
        assertEquals(HotspotConnectActivity::class.java.name, started.component?.className)
        assertEquals("Attic", started.getStringExtra("config_ssid"))
    }

    private fun confirmedWifi(mode: Int): Intent {
        // Done before openWifiInput(), so the capability is in place from the page's start through
        // Confirm. newInstance() makes an empty NetworkCapabilities, and its shadow adds INTERNET
        // to it.
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val online = ShadowNetworkCapabilities.newInstance()
        Shadow.extract<ShadowNetworkCapabilities>(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, online)
        val (page, host) = openWifiInput(mode)
        host.navController.navigate(R.id.action_input_wifi_to_password, Bundle().apply { putString("ssid", "Attic") })
        ShadowLooper.idleMainLooper()
        val password = host.childFragmentManager.primaryNavigationFragment as GuideWifiPasswordInputFragment
        password.requireView().findViewById<EditText>(R.id.etPassword).setText("attic-pass")
        password.requireView().findViewById<View>(R.id.btnNext).performClick()
        ShadowLooper.idleMainLooper()
        // Drops the launches from opening and from the password step, so the read at the end
        // returns the one made by the recheck's Next.
        while (shadowOf(page).nextStartedActivity != null) { }

        // Confirm shows the recheck dialog for the network handed back by the password page.
        page.findViewById<View>(R.id.btn_confirm).performClick()
        ShadowLooper.idleMainLooper()
        // single() also checks that exactly one recheck dialog was shown in this test, counting
        // any already closed.
        val recheck = ShadowDialog.getShownDialogs().filterIsInstance<CheckWifiInfoDialog>().single()
        assertEquals("Attic", recheck.findViewById<TextView>(R.id.tv_ssid).text.toString())
        recheck.findViewById<View>(R.id.btn_next).performClick()
        ShadowLooper.idleMainLooper()
        // The !! fails the test if the recheck's Next started nothing.
        return shadowOf(page).nextStartedActivity!!
    }

    /**
     * A 5 GHz network for a device without 5 GHz: Confirm opens the Wi-Fi pages at the list of
     * networks the device can join, whose row hands its network back to the input page.
     */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    fun aFiveGigahertzNetworkOpensTheWifiListWhoseRowFillsTheInput() {
        val app = RuntimeEnvironment.getApplication()
        // Both location permissions are granted, as Android requires before Wi-Fi scan results can
        // be read.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // Attic5G at 5180 MHz is a 5 GHz network, and Hall at 2412 MHz is a 2.4 GHz one.
        shadowOf(app.getSystemService(Context.WIFI_SERVICE) as WifiManager).setScanResults(
            listOf(network("Attic5G", 5180, "[WPA2-PSK-CCMP][ESS]"), network("Hall", 2412, "[ESS]"))
        )
        // Uses the same online setup as confirmedWifi(), so Confirm is not turned to the no-Wi-Fi
        // dialog.
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val online = ShadowNetworkCapabilities.newInstance()
        Shadow.extract<ShadowNetworkCapabilities>(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, online)
        val (page, _) = openWifiInput()
        val fields = page.findViewById<WifiChooseAndInputPasswordView>(R.id.view_wifi_input)
        // The fields are filled directly, without the password page, using the 5 GHz name.
        fields.ssid = "Attic5G"
        fields.setPassword("attic-pass")
        // Drops the launches from opening, so the next read returns Confirm's.
        while (shadowOf(page).nextStartedActivity != null) { }

        page.findViewById<View>(R.id.btn_confirm).performClick()
        ShadowLooper.idleMainLooper()
        val asked = shadowOf(page).nextStartedActivity
        assertEquals(InputWifiActivity::class.java.name, asked?.component?.className)
        val list = Robolectric.buildActivity(InputWifiActivity::class.java, asked).setup().get()
        ShadowLooper.idleMainLooper()
        val rows = list.findViewById<RecyclerView>(WifiR.id.recyclerview)
        // Of the two networks scanned, only Hall at 2412 MHz is listed; Attic5G at 5180 MHz is
        // left out.
        assertEquals(1, rows.adapter!!.itemCount)
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()

        // Tapping the row closes the list, and the input now shows Hall instead of Attic5G.
        assertTrue(list.isFinishing)
        assertEquals("Hall", fields.ssid)
    }

    /**
     * With the phone's Wi-Fi off, the Wi-Fi input shows the Wi-Fi tip; a device without 5 GHz gets
     * the 2.4 GHz title, and the tip's ignore closes it.
     */
    @Test
    fun wifiOffShowsTheWifiTipWhoseIgnoreClosesIt() {
        val app = RuntimeEnvironment.getApplication()
        (app.getSystemService(Context.WIFI_SERVICE) as WifiManager).setWifiEnabled(false)
        openWifiInput()

        // single() also checks that exactly one Wi-Fi tip was shown.
        val tip = ShadowDialog.getShownDialogs().filterIsInstance<WifiTipDialog>().single()
        assertTrue(tip.isShowing)
        assertEquals(app.getString(R.string.thing_activator_manual_connect_wifi_2_4G_title),
            tip.findViewById<TextView>(R.id.tv_title).text.toString())
        tip.findViewById<View>(R.id.tv_ignore).performClick()
        ShadowLooper.idleMainLooper()

        // The dialog stays in getShownDialogs() after closing, so its isShowing is what shows that
        // ignore closed it.
        assertFalse(tip.isShowing)
    }

    /**
     * Builds a scan result through its public fields, with frequency in MHz and signal level in
     * dBm.
     */
    private fun network(name: String, frequency: Int, capabilities: String) = ScanResult().apply {
        SSID = name
        this.frequency = frequency
        this.capabilities = capabilities
        level = -50
    }
}
