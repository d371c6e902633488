/*
 * Exercises SDKOperateManager's home, room, device and mesh helpers against the home SDK. Each
 * test builds its home through homeWithKitchen. That helper logs in a blank user, creates a home
 * through the callback, gives it one Kitchen room and binds the given device ids to the home. The
 * user is removed after each test. The tests then check device listing, room placement, filtering
 * by attribute bit and online state, reuse of a created mesh, and the error reported for a home
 * that doesn't exist.
 */
package com.calverex.smart.activator.ui.kit.utils

import android.app.Application
import com.calverex.smart.activator.ui.kit.bean.ThingActivatorSubRelationBean
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.bean.RoomBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.bean.BlueMeshBean
import com.calverex.smart.sdk.bean.SigMeshBean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SDKOperateManagerTest {
    /**
     * Shared success callback: any error fails the test with its code.
     */
    private val ok = object : IResultCallback {
        override fun onSuccess() {}
        override fun onError(code: String?, error: String?) = fail(code)
    }

    private fun homeWithKitchen(vararg devIds: String): HomeBean {
        ThingHomeSdk.getUserInstance().loginSuccess(User())
        // lateinit relies on createHome calling back before it returns; otherwise reading home
        // below throws.
        lateinit var home: HomeBean
        ThingHomeSdk.getHomeManagerInstance().createHome("Flat", 0.0, 0.0, "", emptyList(), object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean) { home = bean }
            override fun onError(code: String?, error: String?) = fail(code)
        })
        // The room id is derived from the home id, so home 7 gets room 700, and the tests can
        // recompute it as homeId * 100 without keeping the room.
        home.rooms = listOf(RoomBean().apply { roomId = home.homeId * 100; name = "Kitchen" })
        SDKOperateManager.bindDeviceToRelation(home.homeId, devIds.toList(), ok)
        return home
    }

    @After
    fun logout() = ThingHomeSdk.getUserInstance().removeUser()

    @Test
    fun pairedDevicesAreBoundToTheHomeAndPlacedInTheChosenRoom() {
        val home = homeWithKitchen("gw", "plug")
        // Devices come back in the order they were bound.
        assertEquals(listOf("gw", "plug"), SDKOperateManager.getDeviceList(home.homeId).map { it.devId })
        SDKOperateManager.addDeviceListToSubRelation(home.homeId * 100, listOf("gw", "plug"), ok)
        assertEquals(ThingActivatorSubRelationBean(home.homeId * 100, "Kitchen"), SDKOperateManager.getDeviceSubRelationBean("plug"))
        assertEquals(listOf("Kitchen"), SDKOperateManager.getSubRelationList(home.homeId)!!.map { it.name })
    }

    @Test
    fun routerAndPasswordFreeDevicesAreOnlineOnesWithTheirAttributeBit() {
        val home = homeWithKitchen("gw", "plug", "old")
        // Sets gw to 9 (binary 1001) and online, plug to 1 (0001) and online, and old to 8 (1000)
        // and offline. The assertions below then show the router list needs bit 8 and the
        // password-free list bit 1, and that both lists leave out offline devices, so old, though
        // it carries bit 8, appears in neither.
        mapOf("gw" to (9L to true), "plug" to (1L to true), "old" to (8L to false)).forEach { (id, v) ->
            SDKOperateManager.getDeviceBean(id)!!.apply { devAttribute = v.first; isOnline = v.second }
        }
        assertEquals(listOf("gw"), SDKOperateManager.getGatewayRouterDeviceIds(home.homeId))
        assertEquals(listOf("gw", "plug"), SDKOperateManager.getFreePWDDeviceIds(home.homeId))
    }

    @Test
    fun aHomeWithoutMeshGetsOneCreatedThenReusesIt() {
        val home = homeWithKitchen()
        val ids = mutableListOf<String>()
        val cb = object : IThingResultCallback<BlueMeshBean> {
            override fun onSuccess(result: BlueMeshBean) { ids += result.meshId }
            override fun onError(code: String?, error: String?) = fail(code)
        }
        // Called twice: the first call creates a mesh and the second finds it. The same id both
        // times and a single mesh on the home prove that it is reused.
        SDKOperateManager.queryAndCreateMeshNetwork(home.homeId, cb)
        SDKOperateManager.queryAndCreateMeshNetwork(home.homeId, cb)
        assertEquals(2, ids.size)
        assertEquals(ids[0], ids[1])
        assertEquals(1, home.meshList.size)
    }

    @Test
    fun aSigMeshQueryTheCloudRefusesReportsItsError() {
        var reported: String? = null
        // No home is created in this test, so -1 names no home and the call must fail with
        // HOME_NOT_EXIST.
        SDKOperateManager.queryAndCreateSigMeshNetwork(-1L, object : IThingResultCallback<SigMeshBean> {
            override fun onSuccess(result: SigMeshBean) = fail("no mesh for a missing home")
            override fun onError(code: String?, error: String?) { reported = code }
        })
        assertEquals("HOME_NOT_EXIST", reported)
    }
}
