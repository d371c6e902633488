/*
 * Checks the route gateway module as a router's panel receives it. The test builds a home with a
 * router and a plug, opens the router's card from the main device list, and creates the module
 * from the panel host's React packages. It then feeds the module MQTT replies by hand. A proxy
 * stands in for the panel's JavaScript and records every emitted event in `events`, and the
 * assertions read the events' order and payloads from there. Teardown destroys the panel caller
 * and removes the user, so the next test starts without a home or a logged-in user.
 */
package com.calverex.smart.rnplugin.trctroutegatewaymanager

import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.calverex.smart.android.mqtt.MqttMessageBean
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.commonbiz.relation.api.AbsRelationService
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.panel.base.activity.ThingRCTSmartPanelActivity
import com.calverex.smart.panelcaller.PanelCallerServiceImpl
import com.calverex.smart.panelcaller.startPanelHome
import com.calverex.smart.reactnative.util.ThingReactPackageUtils
import com.calverex.smart.rnplugin.OwnSandboxTestRunner
import com.calverex.smart.rnplugin.ShadowJavaOnlyArguments
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.ProductBean
import com.calverex.smart.sdk.bean.UiInfo
import com.facebook.react.bridge.JavaScriptModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.sytanix.R
import com.tuya.appsdk.sample.main.MainSampleListActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.lang.reflect.Proxy

/**
 * The bridge package and the module's own package are instrumented so Robolectric applies
 * `ShadowJavaOnlyArguments` to the code in them; the test relies on that to build and read the
 * maps it sends and checks.
 */
@RunWith(OwnSandboxTestRunner::class)
@Config(shadows = [ShadowJavaOnlyArguments::class], instrumentedPackages = ["com.facebook.react.bridge", "com.calverex.smart.rnplugin.trctroutegatewaymanager"])
class TRCTRouteGatewayManagerTest {
    /**
     * Shared with `startPanelHome`, which sets up the home through it; `tearDown` destroys it
     * after each test.
     */
    private val caller = PanelCallerServiceImpl()
    /**
     * Events in the order they were emitted: the event name, then its payload, which may be null.
     */
    private val events = mutableListOf<Pair<String, ReadableMap?>>()

    /** The panel's JavaScript, reduced to the device events it is handed. */
    private val emitter = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)) { _, m, args ->
        if (m.name == "emit") events += (args[0] as String) to (args[1] as ReadableMap?)
        // `emit` returns nothing, so null is a valid answer; every other method of the interface
        // also gets null.
        null
    }

    @After
    fun tearDown() {
        // The caller is destroyed before the user is removed, so nothing from this test's panel is
        // left for the next one.
        caller.onDestroy()
        ThingHomeSdk.getUserInstance().removeUser()
    }

    /**
     * The gateway reads a reply's sender from `dataId` and compares it with the panel's device, so
     * the first argument decides whether a reply counts; `data` is the JSON text parsed by
     * fastjson.
     */
    private fun reply(devId: String, data: String) = MqttMessageBean().apply {
        protocol = 0x41; dataId = devId; this.data = JSON.parseObject(data)
    }

    /**
     * Expects exactly one client list from the router's first non-empty reply, one password event,
     * and nothing from the plug's reply or the router's empty list.
     */
    @Test
    fun aRouterPanelListsItsClientsWithTheHomesDevicesNamedAndHearsOnlyItsOwnReplies() {
        val home = startPanelHome(caller)
        home.deviceList = mutableListOf(DeviceBean().apply {
            // The router is the device whose card is clicked, and its RN ui info lets that card
            // open a panel.
            devId = "router-1"; name = "router-1"; productId = "p1"; setIsOnline(true); dps = mutableMapOf<String, Any>("1" to true)
            productBean = ProductBean().apply { uiInfo = UiInfo().apply { type = "RN"; rnFind = true; ui = "00ab_1.0" } }
        }, DeviceBean().apply {
            // The plug's MAC is written in upper case with colons, while the router reports it as
            // "a1b2c3d4e5f6". The first client is still expected to be this plug, so the match
            // must ignore case and colons.
            devId = "plug-2"; name = "Desk plug"; productId = "p2"; setIsOnline(true); mac = "A1:B2:C3:D4:E5:F6"; iconUrl = "plug.png"
            productBean = ProductBean().apply { uiInfo = UiInfo().apply { type = "RN"; rnFind = true; ui = "07cd_4.1" } }
        })
        // Makes the test home the current one before the main list loads its devices.
        MicroServiceManager.getInstance().findServiceByInterface<AbsRelationService>(AbsRelationService::class.java.name)
            .shiftCurrentRelation(home.homeId, home.name)

        // The router's card opens its panel, whose host has the route gateway modules.
        val main = Robolectric.buildActivity(MainSampleListActivity::class.java).setup().get()
        // Idling the looper runs the loading work that `loadDevices` posts.
        main.loadDevices(home.homeId, false)
        ShadowLooper.idleMainLooper()
        // Without a measure and layout pass the list has no child views, and no card could be
        // found and clicked.
        main.deviceList.measure(0, 0); main.deviceList.layout(0, 0, 1000, 2000)
        (0 until main.deviceList.childCount).map { main.deviceList.getChildAt(it) }
            .first { (it.findViewById<TextView>(R.id.deviceName)?.text ?: "") == "router-1" }.performClick()
        ShadowLooper.idleMainLooper()
        // The panel is built from the intent that the card's click started, as the app would open
        // it.
        val panel = Robolectric.buildActivity(ThingRCTSmartPanelActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // Every JavaScript module the context hands out is the emitter proxy, so whatever the
        // gateway emits lands in `events`.
        val reactContext = object : ReactApplicationContext(RuntimeEnvironment.getApplication()) {
            @Suppress("UNCHECKED_CAST")
            override fun <T : JavaScriptModule> getJSModule(jsInterface: Class<T>): T = emitter as T
        }
        // `single()` fails the test if the host lists this package more than once or not at all.
        val modules = ThingReactPackageUtils.getPackages(RuntimeEnvironment.getApplication())
            .filterIsInstance<TRCTRouteGatewayManagerPackage>().single().createNativeModules(reactContext)
        // The package registers the module under two names; only the first module is used below.
        assertEquals(listOf("TYRCTRouteGatewayManager", "ThingRCTRouteGatewayManager"), modules.map { it.name })
        val gateway = modules[0] as TRCTRouteGatewayManager
        // The module is initialized, and the context resumed with the panel as its activity,
        // before any query or reply arrives, the same order as in a live panel.
        gateway.initialize()
        reactContext.onHostResume(panel)

        // The panel asks the router for its clients (sent over MQTT; no broker answers here), and the router replies.
        gateway.queryRouteDeviceList("routerOnlineList")
        // Three entries arrive. The first MAC matches the plug. The second matches no home device
        // and keeps the name from the reply. The third has an empty MAC, and the assertions expect
        // only two clients, so it is dropped.
        gateway.onMessageReceived(reply("router-1", """{"data":{"reqType":"routerOnlineList","macList":[
            {"mac":"a1b2c3d4e5f6","name":"esp-e5f6","ip_addr":"lan-7","wifiType":2},
            {"mac":"0A:0B:0C:0D:0E:0F","name":"phone","ip_addr":"lan-9","wifiType":1},
            {"mac":"","name":"none"}]}}"""))
        // Another device's reply and a list without entries are not the panel's.
        gateway.onMessageReceived(reply("plug-2", """{"data":{"reqType":"routerOnlineList","macList":[{"mac":"0a0b0c0d0e0f"}]}}"""))
        // An empty `macList` is expected to emit nothing, so it must not replace the list already
        // sent.
        gateway.onMessageReceived(reply("router-1", """{"data":{"reqType":"routerOnlineList","macList":[]}}"""))
        // A password reply goes to the panel whole.
        gateway.onMessageReceived(reply("router-1", """{"data":{"reqType":"routerPwdQry","pwd":"secret"}}"""))

        // Exactly two events: the plug's reply and the empty list add none.
        assertEquals(listOf("deviceListEvent", "RoutePasswordEvent"), events.map { it.first })
        val list = events[0].second!!.getArray("data")!!
        val clients = (0 until list.size()).map { list.getMap(it)!!.toHashMap() }
        // "0" marks a client found among the home's devices and "1" one that isn't. Only home
        // devices get an `id`, and their name comes from the home, not from the reply.
        assertEquals(listOf("0", "1"), clients.map { it["type"] })
        assertEquals(listOf("plug-2", null), clients.map { it["id"] })
        assertEquals(listOf("Desk plug", "phone"), clients.map { it["name"] })
        // Both MACs come out lower case without colons, whatever form the reply used.
        assertEquals(listOf("a1b2c3d4e5f6", "0a0b0c0d0e0f"), clients.map { it["mac"] })
        assertEquals(listOf("lan-7", "lan-9"), clients.map { it["ip_addr"] })
        assertEquals("secret", events[1].second!!.getMap("data")!!.getString("pwd"))
    }
}
