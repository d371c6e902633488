/*
 * Starts a panel home with three devices and builds the multi-device modules on a React context
 * that hands out a recording proxy as its JavaScript module. It checks which device changes reach
 * the panel as onDevInfoUpdate events. Only devices passed to registerDeviceListStatus produce
 * events, and only until unRegisterDeviceListStatus lets them go. putDpWithList takes one list of
 * per-device dps: an offline device takes no value, yet the error callback is not called. A device
 * the panel never registered still takes its value. The caller and the saved user are torn down
 * after each test.
 */
package com.calverex.smart.rnplugin.trctdevicemultimanager

import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.panelcaller.PanelCallerServiceImpl
import com.calverex.smart.panelcaller.startPanelHome
import com.calverex.smart.reactnative.util.ThingReactPackageUtils
import com.calverex.smart.rnplugin.OwnSandboxTestRunner
import com.calverex.smart.rnplugin.ShadowJavaOnlyArguments
import com.calverex.smart.sdk.bean.DeviceBean
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.JavaScriptModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

@RunWith(OwnSandboxTestRunner::class)
@Config(shadows = [ShadowJavaOnlyArguments::class], instrumentedPackages = ["com.facebook.react.bridge"])
class TRCTDeviceMultiManagerTest {
    private val caller = PanelCallerServiceImpl()
    /**
     * Each event is kept as its name and its payload map, in the order emitted.
     */
    private val events = mutableListOf<Pair<String, ReadableMap?>>()

    /** The panel's JavaScript, reduced to the device events it is handed. */
    private val emitter = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)) { _, m, args ->
        if (m.name == "emit") events += (args[0] as String) to (args[1] as ReadableMap?)
        // The proxy returns null for every call, which fits emit's void return.
        null
    }

    @After
    fun tearDown() {
        caller.onDestroy()
        ThingHomeSdk.getUserInstance().removeUser()
    }

    @Test
    fun aPanelSetsDpsOnSeveralDevicesAndHearsTheNewStateOfTheOnesItRegistered() {
        val home = startPanelHome(caller)
        home.deviceList = mutableListOf(
            DeviceBean().apply { devId = "plug-1"; name = "Desk plug"; setIsOnline(true); dps = mutableMapOf<String, Any>("1" to true) },
            DeviceBean().apply { devId = "plug-2"; name = "Hall plug"; setIsOnline(false) },
            DeviceBean().apply { devId = "lamp-3"; name = "Lamp"; setIsOnline(true) })

        // The panel host's packages hold the multi-device modules.
        val reactContext = object : ReactApplicationContext(RuntimeEnvironment.getApplication()) {
            @Suppress("UNCHECKED_CAST")
            override fun <T : JavaScriptModule> getJSModule(jsInterface: Class<T>): T = emitter as T
        }
        val modules = ThingReactPackageUtils.getPackages(RuntimeEnvironment.getApplication())
            .filterIsInstance<TRCTDeviceMultiManagerPackage>().single().createNativeModules(reactContext)
        assertEquals(listOf("TYRCTDeviceMultiManager", "ThingRCTDeviceMultiManager"), modules.map { it.name })
        val module = modules[0] as TRCTDeviceMultiManager

        val results = mutableListOf<Any?>()
        // The callback records the result string from the map it is handed.
        module.registerDeviceListStatus(JavaOnlyArray.of("plug-1", "plug-2"), Callback { results += (it[0] as ReadableMap).getString("result") })
        // The offline plug refuses; the unregistered lamp takes its value but the panel hears nothing of it.
        module.putDpWithList(JavaOnlyArray.of(
            JavaOnlyMap.of("devId", "plug-1", "dps", JavaOnlyMap.of("1", false)),
            JavaOnlyMap.of("devId", "plug-2", "dps", JavaOnlyMap.of("1", false)),
            JavaOnlyMap.of("devId", "lamp-3", "dps", JavaOnlyMap.of("2", 40))),
            Callback { results += "put" }, Callback { results += it[0] })

        // One registration answer and one success answer from putDpWithList; the error callback
        // added nothing, though plug-2 refused.
        assertEquals(listOf("THING_SUCCESS", "put"), results)
        // Only plug-1 produces an event: plug-2 took no value, and lamp-3 is not registered.
        assertEquals(listOf("onDevInfoUpdate"), events.map { it.first })
        val info = events[0].second!!
        assertEquals("plug-1", info.getString("devId"))
        assertEquals(true, info.getBoolean("isOnline"))
        // The event carries plug-1's dp 1 as just set to false, and its online state.
        assertEquals(false, info.getMap("dps")!!.getBoolean("1"))
        // lamp-3's dp 2, sent as 40, is held in the home as the double 40.0.
        assertEquals(40.0, home.deviceList[2].dps["2"])

        // Once the panel lets go of its devices, their changes no longer reach it.
        module.unRegisterDeviceListStatus(JavaOnlyArray.of("plug-1", "plug-2"), Callback { results += "off" })
        module.putDpWithList(JavaOnlyArray.of(JavaOnlyMap.of("devId", "plug-1", "dps", JavaOnlyMap.of("1", true))), Callback {}, Callback {})
        // The count stays at 1: the change after unregistering emits nothing.
        assertEquals(1, events.size)
    }
}
