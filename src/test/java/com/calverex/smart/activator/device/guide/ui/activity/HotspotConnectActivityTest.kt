/*
 * Drives HotspotConnectActivity in its 4G gateway, AP and broadband router modes by building it
 * from an Intent with mode, SSID and token extras, then clicking its views. Wi-Fi state is faked
 * through the WifiManager shadow plus a network-state broadcast (join). Routing is set up through
 * ThingWrapper (initRoutes) for the tests that leave the page for the search. The page leaves
 * through started Intents, read one per nextStartedActivity call. The sensor test also logs in a
 * user, creates a home, sets the current relation and the target category, and its finally block
 * undoes each of these so later tests find them cleared.
 */
package com.calverex.smart.activator.device.guide.ui.activity

import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.SupplicantState
import android.net.wifi.WifiManager
import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.calverex.smart.activator.core.kit.bean.ApnInfoActiveBean
import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.core.kit.scan.PairingModeDevice
import com.calverex.smart.activator.device.guide.R
import com.calverex.smart.activator.device.guide.ui.fragment.HotspotConnectFragment
import com.calverex.smart.activator.device.guide.viewmodel.HotspotConnectViewModel
import com.calverex.smart.activator.search.result.ui.SearchResultActivity
import com.calverex.smart.activator.ui.kit.constant.ActivatorContext
import com.calverex.smart.activator.ui.kit.utils.wifiutil.Wifi
import com.calverex.smart.android.network.ActivatorCloud
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.service.RouteEventListener
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.api.service.ServiceEventListener
import com.calverex.smart.commonbiz.relation.api.AbsRelationService
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar
import com.calverex.smart.wrapper.api.ThingWrapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowWifiInfo

/** The hotspot page the Wi-Fi input starts for AP, 4G gateway and router pairing (HotspotConnectActivity.actionStart). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HotspotConnectActivityTest {

    /**
     * Builds the page through setup (create, start, resume) and idles the main looper so that work
     * posted while it opens has run. ssid and token default to plain values for tests that join no
     * network.
     */
    private fun open(mode: ConfigModeEnum, ssid: String = "Attic", token: String = "tk1"): ActivityController<HotspotConnectActivity> {
        val intent = Intent(RuntimeEnvironment.getApplication(), HotspotConnectActivity::class.java)
            .putExtra("config_mode", mode.type).putExtra("config_ssid", ssid).putExtra("config_token", token)
        val controller = Robolectric.buildActivity(HotspotConnectActivity::class.java, intent).setup()
        ShadowLooper.idleMainLooper()
        return controller
    }

    /**
     * Shorthand for findViewById on the page; each caller casts the result to the view type it
     * expects.
     */
    private fun HotspotConnectActivity.view(id: Int): View = findViewById(id)

    /**
     * Routing set-up needed before a page starts another module's screen; both failure listeners
     * are empty.
     */
    private fun initRoutes() = ThingWrapper.init(RuntimeEnvironment.getApplication(), object : RouteEventListener {
        override fun onFaild(errorCode: Int, urlBuilder: UrlBuilder) {}
    }, object : ServiceEventListener {
        override fun onFaild(serviceName: String) {}
    })

    /** The phone joins the Wi-Fi network [ssid] in the system's settings, and the system tells the app. */
    private fun join(ssid: String) {
        // A Wi-Fi info with COMPLETED supplicant state reads as associated to ssid.
        val info = ShadowWifiInfo.newInstance()
        shadowOf(info).setSSID(ssid)
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED)
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.getSystemService(WifiManager::class.java)).setConnectionInfo(info)
        // a phone's last scan, which the Wi-Fi pages read for the network's security
        shadowOf(app.getSystemService(WifiManager::class.java)).setScanResults(emptyList())
        // The broadcast carries a connected Wi-Fi NetworkInfo, so receivers registered for
        // NETWORK_STATE_CHANGED_ACTION see the join. Idling delivers it before the forced SSID
        // read.
        val network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
        app.sendBroadcast(Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, network))
        ShadowLooper.idleMainLooper()
        // Wifi is one object for the whole run: its receiver may sit on an earlier test's application, so it reads the network here
        Wifi.forceUpdateCurrentSsid()
    }

    @Test
    fun aGatewaysApnInfoGoesOnToTheHotspotPageWhoseIgnoreStartsTheSearchWithIt() {
        initRoutes()
        // THING_4G_GW opens on the APN form; the hotspot fragment only takes R.id.frame after
        // Next.
        val page = open(ConfigModeEnum.THING_4G_GW).get()
        (page.view(R.id.et_commpany) as EditText).setText("Telco")
        (page.view(R.id.et_apnname) as EditText).setText("internet")
        // Next copies the company and APN name into HotspotConnectViewModel and puts the hotspot
        // fragment in R.id.frame. Idling lets the fragment transaction run.
        page.view(R.id.btn_next).performClick()
        ShadowLooper.idleMainLooper()

        assertTrue(page.supportFragmentManager.findFragmentById(R.id.frame) is HotspotConnectFragment)
        // ViewModelProvider on the activity returns the activity-scoped instance, the one the page
        // and its fragment share. The !! fails if Next stored no bean.
        val apn = ViewModelProvider(page)[HotspotConnectViewModel::class.java].apnInfoActiveBean!!
        assertEquals("Telco", apn.apnCompany)
        assertEquals("internet", apn.apnName)
        // Ignore starts the search at once, passing the APN bean as the serializable extra
        // "device_apn_info_config".
        page.view(R.id.tv_ignore).performClick()
        val search = shadowOf(page).nextStartedActivity
        assertEquals(SearchResultActivity::class.java.name, search?.component?.className)
        assertEquals("Telco", (search!!.getSerializableExtra("device_apn_info_config") as ApnInfoActiveBean).apnCompany)
    }

    @Test
    fun theHotspotPagesNextOpensWifiSettingsAndItsCloseEndsThePairing() {
        // AP mode without APN form: Next only sends the user to the system Wi-Fi settings.
        val page = open(ConfigModeEnum.AP).get()
        page.view(R.id.btn_next).performClick()
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(page).nextStartedActivity?.action)

        // The toolbar's first left action is the close; clicking it finishes the page.
        page.findViewById<ThingCommonToolbar>(R.id.toolbar).getLeftAction(0)!!.performClick()
        assertTrue(page.isFinishing)
    }

    /** The router page's Next first sends the user to join the router; back in the app it goes on to the router's setup. */
    @Test
    fun theRouterPageAsksToJoinTheRouterThenGoesOnToItsSetup() {
        // The controller is kept so the test can pause and resume the page, as when the user comes
        // back from settings.
        val controller = open(ConfigModeEnum.ROUTER_BOARDBAND)
        val page = controller.get()
        page.view(R.id.btn_next).performClick()
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(page).nextStartedActivity?.action)

        // After a pause and resume, the reconnect link is shown; it sends the user to the Wi-Fi
        // settings again.
        controller.pause().resume()
        assertEquals(View.VISIBLE, page.view(R.id.tv_reconnect).visibility)
        page.view(R.id.tv_reconnect).performClick()
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(page).nextStartedActivity?.action)
        // A second Next goes on to RouterActivateActivity instead of the settings.
        page.view(R.id.btn_next).performClick()
        assertEquals(RouterActivateActivity::class.java.name, shadowOf(page).nextStartedActivity?.component?.className)
    }

    /**
     * AP pairing of the catalogue's sensor: back from the Wi-Fi settings on the home Wi-Fi the page
     * stays and asks to join again; on the sensor's hotspot it goes on to the search, which pairs the
     * sensor into the current home.
     */
    @Test
    fun backOnTheSensorsHotspotThePairingGoesOnAndTheSensorJoinsTheHome() {
        // Pairing needs routes, a logged-in user, a home and a current relation pointing at that
        // home.
        initRoutes()
        ThingHomeSdk.getUserInstance().loginSuccess(User())
        var home: HomeBean? = null
        // The callback stores the new home; the home!! below fails at once if onSuccess has not
        // run by the time createHome returns.
        ThingHomeSdk.getHomeManagerInstance().createHome("Flat", 0.0, 0.0, "", emptyList(), object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean) { home = bean }
            override fun onError(code: String?, error: String?) {}
        })
        // The relation service holds the current home. It is pointed at the new home here and back
        // to 0 and null in finally.
        val relation = MicroServiceManager.getInstance().findServiceByInterface<AbsRelationService>(AbsRelationService::class.java.name)
        relation.shiftCurrentRelation(home!!.homeId, home!!.name)
        // The pid is the product the token is made for and the one expected in the home's device
        // list at the end.
        ActivatorContext.targetActivatorCategory = CategoryLevelThirdBean().apply { pid = "sensor-01" }
        // the Wi-Fi form below the hotspot page listens for the phone's network changes
        val wifiForm = object : Wifi.WifiCallback {}
        // Registered before any join so it sees every network change; removed again in finally.
        Wifi.addWifiCallback(wifiForm)
        try {
            // The phone starts on the home Wi-Fi, the same SSID the page gets as its config_ssid
            // extra.
            join("HomeWifi")
            // The token is made for this home and this product; the !! fails if ActivatorCloud
            // gives none.
            val controller = open(ConfigModeEnum.AP, "HomeWifi", ActivatorCloud.token(home!!.homeId, "sensor-01")!!)
            val page = controller.get()
            page.view(R.id.btn_next).performClick()
            assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(page).nextStartedActivity?.action)
            // Coming back from settings still on HomeWifi: the page starts nothing and relabels
            // Next with the reconnect text.
            controller.pause().stop().restart().resume()
            assertNull(shadowOf(page).nextStartedActivity)
            assertEquals(page.getString(R.string.config_reconnect), (page.view(R.id.btn_next) as TextView).text.toString())

            // The relabelled Next sends the user to the Wi-Fi settings again.
            page.view(R.id.btn_next).performClick()
            assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(page).nextStartedActivity?.action)
            // The page is stopped while the phone joins the sensor's hotspot, as when the user
            // switches networks in settings. The restart and resume then see the new SSID.
            controller.pause().stop()
            // The hotspot name comes from PairingModeDevice; the !! fails if it has none.
            join(PairingModeDevice.hotspot()!!)
            controller.restart().resume()
            val search = shadowOf(page).nextStartedActivity
            assertEquals(SearchResultActivity::class.java.name, search?.component?.className)
            // Setting up the search from the page's Intent runs the pairing. Idling lets it finish
            // before the home's device list is read.
            Robolectric.buildActivity(SearchResultActivity::class.java, search).setup()
            ShadowLooper.idleMainLooper()
            // Exactly one device ends up in the new home, and its productId is the category's pid.
            assertEquals(listOf("sensor-01"), ThingHomeSdk.getDataInstance().getHomeDeviceList(home!!.homeId).map { it.productId })
        } finally {
            Wifi.removeWifiCallback(wifiForm)
            // the phone leaves the hotspot: the tests after this one find no network joined
            Wifi.onWifiDisConnected()
            // Clears the target category, the current relation and the logged-in user so later
            // tests start with none.
            ActivatorContext.targetActivatorCategory = null
            relation.shiftCurrentRelation(0L, null)
            ThingHomeSdk.getUserInstance().removeUser()
        }
    }
}
