/*
 * A signed-in user creates a home, and its device list is then replaced with one device of access
 * type 2 and one of type 0. The plugin's device manager is wrapped by Kotlin delegation, so every
 * call goes to the memory plugin except getThingModelWithProductId, which only records the product
 * id. The preloader is given that plugin before invokeLoadDeviceModels runs for the home's id, and
 * the recorded ids show which devices were asked for.
 */
package com.calverex.sdk.home

import com.calverex.smart.android.user.bean.User
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.interior.api.MemoryDevicePlugin
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.api.IThingDeviceListManager
import com.calverex.smart.sdk.bean.DeviceBean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The device model preload of a home: the models of its mesh devices (access type 2) are asked for. */
@RunWith(RobolectricTestRunner::class)
class DeviceModelPreloaderTest {
    /**
     * Signs the user out after each test so the next one starts without a session.
     */
    @After
    fun logout() = ThingHomeSdk.getUserInstance().removeUser()

    @Test
    fun theModelsOfTheHomesMeshDevicesAreRequested() {
        ThingHomeSdk.getUserInstance().loginSuccess(User())
        lateinit var home: HomeBean
        // The test reads home right after this call, so it relies on the callback having run by
        // then; if it had not, reading the lateinit property would throw.
        ThingHomeSdk.getHomeManagerInstance().createHome("Flat", 0.0, 0.0, "", emptyList(), object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean) { home = bean }
            override fun onError(code: String?, error: String?) {}
        })
        // productId is set equal to devId, so each recorded id names its device directly.
        home.deviceList = listOf("mesh-lamp" to 2, "wifi-plug" to 0).map { (id, type) ->
            DeviceBean().apply { devId = id; productId = id; accessType = type }
        }
        val asked = mutableListOf<String?>()
        val devices: IThingDeviceListManager = object : IThingDeviceListManager by MemoryDevicePlugin().thingSmartDeviceInstance {
            // Records the id and never invokes the callback, so no model data comes back.
            override fun getThingModelWithProductId(productId: String?, productVer: String?, callback: IThingDataCallback<*>?) {
                asked += productId
            }
        }
        val preloader = DeviceModelPreloader()
        // Only getThingSmartDeviceInstance is replaced; the other plugin calls go to a fresh
        // MemoryDevicePlugin.
        preloader.devicePlugin = object : IThingDevicePlugin by MemoryDevicePlugin() {
            override fun getThingSmartDeviceInstance() = devices
        }
        DeviceModelPreloader.invokeLoadDeviceModels(preloader, home.homeId)
        assertEquals(listOf("mesh-lamp"), asked)
    }
}
