/*
 * Checks the transfer module of a sweeper's panel. `openPanel` builds a home with an online
 * sweeper and an offline one, opens the online sweeper's panel from the main list, and creates the
 * module from the panel host's React packages. Module events are collected through an emitter
 * proxy in `events`. Promise outcomes are collected as strings in `answers`. One test covers the
 * transfer channel's state and data events. The other steps the P2P calls through their
 * preconditions and a logout.
 */
package com.calverex.smart.rnplugin.trcttransfermanager

import android.widget.TextView
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.TransferDataBean
import com.calverex.smart.panel.base.activity.ThingRCTSmartPanelActivity
import com.calverex.smart.panelcaller.PanelCallerServiceImpl
import com.calverex.smart.panelcaller.startPanelHome
import com.calverex.smart.reactnative.util.ThingReactPackageUtils
import com.calverex.smart.rnplugin.OwnSandboxTestRunner
import com.calverex.smart.rnplugin.ShadowJavaOnlyArguments
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.ProductBean
import com.calverex.smart.sdk.bean.UiInfo
import com.calverex.smart.wrapper.api.ThingWrapper
import com.facebook.react.bridge.JavaScriptModule
import com.facebook.react.bridge.Promise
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
 * Besides the bridge, this instruments the module's package and two other packages its P2P calls
 * pass through, so the shadows apply to them.
 */
@RunWith(OwnSandboxTestRunner::class)
@Config(shadows = [ShadowJavaOnlyArguments::class], instrumentedPackages = ["com.facebook.react.bridge",
    "com.calverex.smart.rnplugin.trcttransfermanager", "com.calverex.smart.interior.api", "com.calverex.smart.p2p"])
class TRCTTransferManagerTest {
    private val caller = PanelCallerServiceImpl()
    private val events = mutableListOf<Pair<String, ReadableMap?>>()
    /**
     * One string per settled promise: "resolved", or what the promise was rejected with.
     */
    private val answers = mutableListOf<String>()

    /** The panel's JavaScript, reduced to the device events it is handed. */
    private val emitter = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)) { _, m, args ->
        if (m.name == "emit") events += (args[0] as String) to (args[1] as ReadableMap?)
        null
    }

    /** A JavaScript promise: what it is resolved or rejected with. */
    private fun promise() = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Promise::class.java)) { _, m, args ->
        if (m.name == "resolve") answers += "resolved"
        if (m.name == "reject") answers += args.filterIsInstance<String>().joinToString(": ")
        null
    } as Promise

    @After
    fun tearDown() {
        caller.onDestroy()
        ThingHomeSdk.getUserInstance().removeUser()
    }

    /**
     * Each test opens the panel afresh and gets back the first of the two modules the package
     * registers.
     */
    private fun openPanel(): TRCTTransferManager {
        val home = startPanelHome(caller)
        home.deviceList = mutableListOf(DeviceBean().apply {
            devId = "sweeper-1"; name = "sweeper-1"; productId = "p1"; setIsOnline(true)
            productBean = ProductBean().apply { uiInfo = UiInfo().apply { type = "RN"; rnFind = true; ui = "00ab_1.0" } }
        }, DeviceBean().apply {
            // sweeper-2 has no product and stays offline; it is there for the "device no online"
            // rejection.
            devId = "sweeper-2"; name = "sweeper-2"; productId = "p1"; setIsOnline(false)
        })
        val main = Robolectric.buildActivity(MainSampleListActivity::class.java).setup().get()
        main.loadDevices(home.homeId, false)
        ShadowLooper.idleMainLooper()
        main.deviceList.measure(0, 0); main.deviceList.layout(0, 0, 1000, 2000)
        (0 until main.deviceList.childCount).map { main.deviceList.getChildAt(it) }
            .first { (it.findViewById<TextView>(R.id.deviceName)?.text ?: "") == "sweeper-1" }.performClick()
        ShadowLooper.idleMainLooper()
        val panel = Robolectric.buildActivity(ThingRCTSmartPanelActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // Every JavaScript module the context hands out is the emitter proxy, so the module's
        // events land in `events`.
        val reactContext = object : ReactApplicationContext(RuntimeEnvironment.getApplication()) {
            @Suppress("UNCHECKED_CAST")
            override fun <T : JavaScriptModule> getJSModule(jsInterface: Class<T>): T = emitter as T
        }
        // Here the context is resumed with the panel before the modules are created.
        reactContext.onHostResume(panel)
        val modules = ThingReactPackageUtils.getPackages(RuntimeEnvironment.getApplication())
            .filterIsInstance<TRCTTransferManagerPackage>().single().createNativeModules(reactContext)
        assertEquals(listOf("TYRCTTransferManager", "ThingRCTTransferManager"), modules.map { it.name })
        return modules[0] as TRCTTransferManager
    }

    @Test
    fun aSweeperPanelsTransferChannelReportsItsStateAndOnlyItsOwnDevicesData() {
        val transfer = openPanel()

        // The connect reaches the SDK's transfer channel, which has no broker: the panel is told it is down.
        transfer.startConnect()
        assertEquals("transferState", events.single().first)
        assertEquals(false, events.single().second!!.getBoolean("state"))

        // Data of the panel's device reaches the panel as hex; another device's is dropped.
        transfer.onSuccess(TransferDataBean().apply { devId = "sweeper-1"; data = byteArrayOf(0x0A, 0xFF.toByte()) })
        transfer.onSuccess(TransferDataBean().apply { devId = "sweeper-2"; data = byteArrayOf(1) })
        assertEquals("transferData", events.last().first)
        assertEquals("0aff", events.last().second!!.getString("data"))
        // The state event and one data event: sweeper-2's data emitted nothing.
        assertEquals(2, events.size)

        // Stopping drops the panel's callback: a new connect tells the panel once, not twice.
        transfer.stopConnect()
        transfer.startConnect()
        transfer.stopConnect()
        assertEquals(3, events.size)
    }

    @Test
    fun theP2pLinkNeedsItsInitAnOnlineDeviceAndEndsAtLogout() {
        val transfer = openPanel()

        // Order matters. Connecting before `initP2PSDK` rejects with "no init". After the init,
        // the connect fails with code -3. An unknown id and the offline sweeper are each rejected
        // by message alone. Observing the online sweeper fails at its album index query, and
        // stopping resolves.
        transfer.connectDeviceByP2P("sweeper-1", promise())
        transfer.initP2PSDK("sweeper-1")
        transfer.connectDeviceByP2P("sweeper-1", promise())
        transfer.startObserverSweeperDataByP2P("sweeper-9", 0, promise())
        transfer.startObserverSweeperDataByP2P("sweeper-2", 0, promise())
        transfer.startObserverSweeperDataByP2P("sweeper-1", 1, promise())
        transfer.stopObserverSweeperDataByP2P(promise())
        assertEquals(listOf("no init", "-3: connect error", "device no found",
            "device no online", "-3: queryAlbumFileIndex error", "resolved"), answers)

        // A logout ends the app's P2P sessions: the sweeper is no longer set up for P2P.
        answers.clear()
        // Idling after the logout lets its posted work finish before the next connect; the connect
        // then fails with code -1 instead of -3.
        ThingWrapper.onLogout(RuntimeEnvironment.getApplication())
        ShadowLooper.idleMainLooper()
        transfer.connectDeviceByP2P("sweeper-1", promise())
        assertEquals(listOf("-1: connect error"), answers)
    }
}
