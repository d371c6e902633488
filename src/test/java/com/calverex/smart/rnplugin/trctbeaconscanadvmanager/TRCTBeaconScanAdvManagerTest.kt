/*
 * Replaces the BLE plugin registered with the plugin manager by one whose beacon manager is a
 * recording stub. It then drives the beacon scan module's start and stop calls and destroys the
 * host. The stub throws for lock-3, so that start answers with code 1001 and is left out of the
 * scans stopped later. Destroying the host stops only lock-2, since the panel had already stopped
 * lock-1. The real plugin is captured when the test instance is made and registered again after
 * each test.
 */
package com.calverex.smart.rnplugin.trctbeaconscanadvmanager

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.ble.IThingBeaconManager
import com.calverex.smart.android.ble.api.BeaconAuthBean
import com.calverex.smart.interior.api.IThingBlePlugin
import com.calverex.smart.reactnative.util.ThingReactPackageUtils
import com.calverex.smart.rnplugin.OwnSandboxTestRunner
import com.calverex.smart.rnplugin.ShadowJavaOnlyArguments
import com.calverex.smart.sdk.api.IResultCallback
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(OwnSandboxTestRunner::class)
@Config(shadows = [ShadowJavaOnlyArguments::class], instrumentedPackages = ["com.facebook.react.bridge"])
class TRCTBeaconScanAdvManagerTest {
    /**
     * Taken when the test instance is built, before the test registers its own, so tearDown can
     * put it back.
     */
    private val ble = PluginManager.service(IThingBlePlugin::class.java)

    @After
    fun tearDown() {
        PluginManager.registerPlugin(IThingBlePlugin::class.java, ble)
    }

    @Test
    fun scansAPanelLeavesRunningAreStoppedWhenItsHostGoesAndAFailedStartIsNot() {
        // The phone's beacon radio, reduced to the scans it is asked for; one device can't be scanned.
        val calls = mutableListOf<String>()
        val radio = object : IThingBeaconManager {
            override fun sendBeaconAuth(bean: BeaconAuthBean?, callback: IResultCallback?) {}
            override fun startScanBeacon(devIds: List<String>) {
                if ("lock-3" in devIds) throw IllegalStateException("radio busy")
                calls += "start $devIds"
            }
            override fun stopScanBeacon(devIds: List<String>) { calls += "stop $devIds" }
        }
        // Every other member is delegated to the real plugin; only the beacon manager is replaced.
        PluginManager.registerPlugin(IThingBlePlugin::class.java, object : IThingBlePlugin by ble {
            override fun getThingBeaconManager() = radio
        })

        // The panel host's packages hold the beacon scan modules.
        val context = ReactApplicationContext(RuntimeEnvironment.getApplication())
        val modules = ThingReactPackageUtils.getPackages(RuntimeEnvironment.getApplication())
            .filterIsInstance<TRCTBeaconScanAdvManagerPackage>().single().createNativeModules(context)
        assertEquals(listOf("TYRCTBeaconScanAdvManager", "ThingRCTBeaconScanAdvManager"), modules.map { it.name })
        val module = modules[0] as TRCTBeaconScanAdvManager
        // initialize runs before the first scan is started.
        module.initialize()
        val answers = mutableListOf<Any?>()
        val answer = Callback { answers += it[0] }
        module.startScanShareBeacon("lock-1", answer, answer)
        module.startScanShareBeacon("lock-2", answer, answer)
        module.startScanShareBeacon("lock-3", answer, answer)
        module.stopScanShareBeacon("lock-1", answer, answer)
        context.onHostDestroy()

        // Plain answers are compared as they are; a map answer is replaced by its code, so the
        // failed lock-3 start shows as 1001 between the two successful starts and the stop.
        assertEquals(listOf(true, true, 1001, true), answers.map { (it as? ReadableMap)?.getInt("code") ?: it })
        // lock-3 never reaches the calls list because the stub throws before recording;
        // onHostDestroy adds only stop [lock-2].
        assertEquals(listOf("start [lock-1]", "start [lock-2]", "stop [lock-1]", "stop [lock-2]"), calls)
    }
}
