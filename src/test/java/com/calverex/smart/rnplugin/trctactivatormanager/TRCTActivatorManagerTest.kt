/*
 * Saves a user and creates a home through the home SDK, then gives that home two devices. It
 * builds the activator package's native modules on a fresh React context and asks the second
 * module for each device's Wi-Fi state, before and after an activity resumes as host. The home is
 * filled in the createHome callback, which must have run before createHome returns, since home is
 * read on the next statement. The finally block removes the devices and the user, so later tests
 * in the same sandbox start without them.
 */
package com.calverex.smart.rnplugin.trctactivatormanager

import android.app.Activity
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.reactnative.util.ThingReactPackageUtils
import com.calverex.smart.rnplugin.OwnSandboxTestRunner
import com.calverex.smart.rnplugin.ShadowJavaOnlyArguments
import com.calverex.smart.sdk.bean.DeviceBean
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * A panel asks the activator module of the panel host whether its device's Wi-Fi is enabled: only
 * the enabled state says yes; with no panel on screen, or for a device the home doesn't hold,
 * nothing answers.
 */
@RunWith(OwnSandboxTestRunner::class)
@Config(shadows = [ShadowJavaOnlyArguments::class], instrumentedPackages = ["com.facebook.react.bridge"])
class TRCTActivatorManagerTest {
    @Test
    fun aPanelHearsWhetherItsDevicesWifiIsEnabledAndNothingWithoutAPanelOrForAnUnknownDevice() {
        val app = RuntimeEnvironment.getApplication()
        val users = ThingHomeSdk.getUserInstance()
        users.saveUser(User())
        lateinit var home: HomeBean
        ThingHomeSdk.getHomeManagerInstance().createHome("Flat", 0.0, 0.0, "", emptyList(), object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean) { home = bean }
            override fun onError(code: String?, error: String?) {}
        })
        // The final assertion reads a wifiEnableState of 2 as true and 1 as false.
        home.deviceList = mutableListOf(DeviceBean().apply { devId = "hub-on"; wifiEnableState = 2 },
            DeviceBean().apply { devId = "hub-off"; wifiEnableState = 1 })
        try {
            val reactContext = ReactApplicationContext(app)
            val modules = ThingReactPackageUtils.getPackages(app).filterIsInstance<TRCTActivatorManagerPackage>().single()
                .createNativeModules(reactContext)
            // The package makes two modules under these names; the test drives the second.
            assertEquals(listOf("TYRCTActivatorManager", "ThingRCTActivatorManager"), modules.map { it.name })
            val activator = modules[1] as TRCTActivatorManager
            val answers = ArrayList<Boolean>()
            // Each answer is a map whose wifiEnable flag is recorded; a call that gets no answer
            // adds nothing.
            val answer = Callback { answers += (it[0] as ReadableMap).getBoolean("wifiEnable") }

            activator.getWifiEnable("hub-on", answer)
            // No host activity has resumed yet, so the call gets no answer.
            assertEquals(emptyList<Boolean>(), answers)
            reactContext.onHostResume(Robolectric.buildActivity(Activity::class.java).setup().get())
            // gone-1 is not in the home, so only two answers come back, in the order asked.
            for (device in listOf("hub-on", "hub-off", "gone-1")) activator.getWifiEnable(device, answer)
            assertEquals(listOf(true, false), answers)
        } finally {
            ThingHomeSdk.removeDeviceFromHomes("hub-on")
            ThingHomeSdk.removeDeviceFromHomes("hub-off")
            users.removeUser()
        }
    }
}
