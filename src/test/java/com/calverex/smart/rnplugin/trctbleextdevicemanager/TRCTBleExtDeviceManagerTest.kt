/*
 * Starts a panel home through the panel caller and gives it three devices with different online
 * flags and ext_module_in meta values. It asks the extension device module four questions per
 * device, then one question about an id the home lacks. Every answer goes to one list in call
 * order, so the expected list holds four answers for lock-1, then lock-2, then bulb-3, then
 * gone-4's error.
 */
package com.calverex.smart.rnplugin.trctbleextdevicemanager

import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.panelcaller.PanelCallerServiceImpl
import com.calverex.smart.panelcaller.startPanelHome
import com.calverex.smart.reactnative.util.ThingReactPackageUtils
import com.calverex.smart.rnplugin.OwnSandboxTestRunner
import com.calverex.smart.rnplugin.ShadowJavaOnlyArguments
import com.calverex.smart.sdk.bean.DeviceBean
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A panel asks the Bluetooth extension module's state of the home's devices; an unknown device is refused. */
@RunWith(OwnSandboxTestRunner::class)
@Config(shadows = [ShadowJavaOnlyArguments::class], instrumentedPackages = ["com.facebook.react.bridge"])
class TRCTBleExtDeviceManagerTest {
    /**
     * One caller per test instance; tearDown destroys it and removes the saved user.
     */
    private val caller = PanelCallerServiceImpl()

    @After
    fun tearDown() {
        caller.onDestroy()
        ThingHomeSdk.getUserInstance().removeUser()
    }

    @Test
    fun aPanelReadsTheExtensionModuleStateOfEachDeviceAndAnUnknownDeviceIsRefused() {
        val home = startPanelHome(caller)
        home.deviceList = mutableListOf(
            DeviceBean().apply { devId = "lock-1"; setLocalOnline(true); meta = mutableMapOf<String, Any>("ext_module_in" to 1) },
            DeviceBean().apply { devId = "lock-2"; setCloudOnline(true); meta = mutableMapOf<String, Any>("ext_module_in" to 0) },
            DeviceBean().apply { devId = "bulb-3" })
        // The panel host's packages hold the module.
        val module = ThingReactPackageUtils.getPackages(RuntimeEnvironment.getApplication())
            .filterIsInstance<TRCTBleExtDeviceManagerPackage>().single()
            .createNativeModules(ReactApplicationContext(RuntimeEnvironment.getApplication())).filterIsInstance<TRCTBleExtDeviceManager>().first()
        val answers = mutableListOf<Any?>()
        val ok = Callback { answers += it[0] }
        // The error callback records only that it was called, not its argument.
        val err = Callback { answers += "error" }

        // Per device the order is BLE online, extension module online, module in, module active.
        for (id in listOf("lock-1", "lock-2", "bulb-3")) {
            module.bleOnlineStatus(id, ok, err)
            module.extModuleOnlineStatus(id, ok, err)
            module.isExtModuleIn(id, ok, err)
            module.isExtModuleActive(id, ok, err)
        }
        module.bleOnlineStatus("gone-4", ok, err)

        // lock-1, only locally online, answers true to the first question, and lock-2, only online
        // in the cloud, answers false to it and true to the second. For bulb-3, which has no meta,
        // the fourth question goes to the error callback.
        assertEquals(listOf(true, false, true, true, false, true, true, false, false, false, false, "error", "error"), answers)
    }
}
