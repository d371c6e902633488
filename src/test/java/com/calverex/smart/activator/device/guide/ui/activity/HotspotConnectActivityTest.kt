package com.calverex.smart.activator.device.guide.ui.activity

import android.app.Application
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import com.calverex.smart.activator.core.kit.bean.ApnInfoActiveBean
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.device.guide.R
import com.calverex.smart.activator.device.guide.ui.fragment.HotspotConnectFragment
import com.calverex.smart.activator.device.guide.viewmodel.HotspotConnectViewModel
import com.calverex.smart.activator.search.result.ui.SearchResultActivity
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.service.RouteEventListener
import com.calverex.smart.api.service.ServiceEventListener
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar
import com.calverex.smart.wrapper.api.ThingWrapper
import org.junit.Assert.assertEquals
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

/** The hotspot page the Wi-Fi input starts for AP, 4G gateway and router pairing (HotspotConnectActivity.actionStart). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HotspotConnectActivityTest {

    private fun open(mode: ConfigModeEnum): ActivityController<HotspotConnectActivity> {
        val intent = Intent(RuntimeEnvironment.getApplication(), HotspotConnectActivity::class.java)
            .putExtra("config_mode", mode.type).putExtra("config_ssid", "Attic").putExtra("config_token", "tk1")
        val controller = Robolectric.buildActivity(HotspotConnectActivity::class.java, intent).setup()
        ShadowLooper.idleMainLooper()
        return controller
    }

    private fun HotspotConnectActivity.view(id: Int): View = findViewById(id)

    @Test
    fun aGatewaysApnInfoGoesOnToTheHotspotPageWhoseIgnoreStartsTheSearchWithIt() {
        ThingWrapper.init(RuntimeEnvironment.getApplication(), object : RouteEventListener {
            override fun onFaild(errorCode: Int, urlBuilder: UrlBuilder) {}
        }, object : ServiceEventListener {
            override fun onFaild(serviceName: String) {}
        })
        val page = open(ConfigModeEnum.THING_4G_GW).get()
        (page.view(R.id.et_commpany) as EditText).setText("Telco")
        (page.view(R.id.et_apnname) as EditText).setText("internet")
        page.view(R.id.btn_next).performClick()
        ShadowLooper.idleMainLooper()

        assertTrue(page.supportFragmentManager.findFragmentById(R.id.frame) is HotspotConnectFragment)
        val apn = ViewModelProvider(page)[HotspotConnectViewModel::class.java].apnInfoActiveBean!!
        assertEquals("Telco", apn.apnCompany)
        assertEquals("internet", apn.apnName)
        page.view(R.id.tv_ignore).performClick()
        val search = shadowOf(page).nextStartedActivity
        assertEquals(SearchResultActivity::class.java.name, search?.component?.className)
        assertEquals("Telco", (search!!.getSerializableExtra("device_apn_info_config") as ApnInfoActiveBean).apnCompany)
    }

    @Test
    fun theHotspotPagesNextOpensWifiSettingsAndItsCloseEndsThePairing() {
        val page = open(ConfigModeEnum.AP).get()
        page.view(R.id.btn_next).performClick()
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(page).nextStartedActivity?.action)

        page.findViewById<ThingCommonToolbar>(R.id.toolbar).getLeftAction(0)!!.performClick()
        assertTrue(page.isFinishing)
    }

    /** The router page's Next first sends the user to join the router; back in the app it goes on to the router's setup. */
    @Test
    fun theRouterPageAsksToJoinTheRouterThenGoesOnToItsSetup() {
        val controller = open(ConfigModeEnum.ROUTER_BOARDBAND)
        val page = controller.get()
        page.view(R.id.btn_next).performClick()
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(page).nextStartedActivity?.action)

        controller.pause().resume()
        assertEquals(View.VISIBLE, page.view(R.id.tv_reconnect).visibility)
        page.view(R.id.tv_reconnect).performClick()
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(page).nextStartedActivity?.action)
        page.view(R.id.btn_next).performClick()
        assertEquals(RouterActivateActivity::class.java.name, shadowOf(page).nextStartedActivity?.component?.className)
    }
}
