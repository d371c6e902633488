/*
 * Starts a panel home and fills it with owned devices of several categories, one shared plug and a
 * room, then makes it the current family. It reads two lists from the home device module: the
 * devices of one category, shared ones included, and the home's filtered list. The filtered list
 * drops a sub-device that names a parent. It also drops an infrared sub-device whose hub's product
 * does not ask for its sub-devices to be shown. Its order follows the home's device list.
 */
package com.calverex.smart.rnplugin.trcthomedevmanager

import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.RoomBean
import com.calverex.smart.panelcaller.PanelCallerServiceImpl
import com.calverex.smart.panelcaller.startPanelHome
import com.calverex.smart.reactnative.util.ThingReactPackageUtils
import com.calverex.smart.rnplugin.OwnSandboxTestRunner
import com.calverex.smart.rnplugin.ShadowJavaOnlyArguments
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.ProductBean
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(OwnSandboxTestRunner::class)
@Config(shadows = [ShadowJavaOnlyArguments::class], instrumentedPackages = ["com.facebook.react.bridge"])
class TRCTHomeDevManagerTest {
    private val caller = PanelCallerServiceImpl()

    @After
    fun tearDown() {
        caller.onDestroy()
        ThingHomeSdk.getUserInstance().removeUser()
    }

    /**
     * Every device is online and named after its id, with a product of the given category; more
     * then sets the case's own fields.
     */
    private fun device(id: String, category: String, more: DeviceBean.() -> Unit = {}) = DeviceBean().apply {
        devId = id; name = id; setIsOnline(true); productBean = ProductBean().apply { this.category = category }; more()
    }

    @Test
    fun aPanelListsTheCurrentHomesDevicesOfACategoryWithTheSharedOnesAndHidesSubDevicesTheirGatewayDoesNotShow() {
        val home = startPanelHome(caller)
        val plug = device("plug-1", "cz")
        // cam-1 names a parent; ir-1 and ir-2 are infrared sub-devices under hub-1 and hub-2, and
        // only hub-1's product shows its sub-devices in the list.
        home.deviceList = mutableListOf(plug, device("cam-1", "sp") { parentId = "nvr-1" },
            device("ir-1", "infrared_ac") { isInfraredSubDev = true; meshId = "hub-1" },
            device("ir-2", "infrared_tv") { isInfraredSubDev = true; meshId = "hub-2" },
            device("hub-1", "wnykq") { productBean.isInfraredSubDevDisplayInList = true }, device("hub-2", "wnykq"))
        home.sharedDeviceList = mutableListOf(device("plug-2", "cz"))
        home.rooms = mutableListOf(RoomBean().apply { roomId = 7; deviceList = mutableListOf(plug) })
        // The home is made current before either list is asked for.
        MicroContext.findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name)
            .shiftCurrentFamily(home.homeId, home.name)

        // The panel host's packages hold the home device modules.
        val app = RuntimeEnvironment.getApplication()
        val modules = ThingReactPackageUtils.getPackages(app).filterIsInstance<TRCTHomeDevManagerPackage>().single()
            .createNativeModules(ReactApplicationContext(app))
        assertEquals(listOf("TYRCTHomeDevManager", "ThingRCTHomeDevManager"), modules.map { it.name })
        val module = modules[0] as TRCTHomeDevManager
        val lists = mutableListOf<ReadableArray>()
        val failures = mutableListOf<Any?>()
        // Each success callback appends its array, so lists[0] answers the "cz" query and lists[1]
        // is the filtered list.
        module.getDevListWithShared("cz", Callback { lists += it[0] as ReadableArray }, Callback { failures += it[0] })
        module.getFilterDevList(Callback { lists += it[0] as ReadableArray }, Callback { failures += it[0] })

        assertEquals(emptyList<Any?>(), failures)
        val plugs = (0 until lists[0].size()).map { lists[0].getMap(it)!! }
        assertEquals(listOf("plug-1", "plug-2"), plugs.map { it.getString("devId") })
        // isShare is false for the home's own plug and true for the shared one.
        assertEquals(listOf(false, true), plugs.map { it.getBoolean("isShare") })
        // roomId is read as a double: 7 for plug-1, which room 7 holds, and 0.0 for plug-2, which
        // no room holds.
        assertEquals(listOf(7.0, 0.0), plugs.map { it.getDouble("roomId") })
        // cam-1 and ir-2 are dropped; the rest keep their order in the home's device list.
        assertEquals(listOf("plug-1", "ir-1", "hub-1", "hub-2"), (0 until lists[1].size()).map { lists[1].getMap(it)!!.getString("devId") })
    }
}
