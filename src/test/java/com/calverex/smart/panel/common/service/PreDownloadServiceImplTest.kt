/*
 * Checks which device panels the pre-download service passes on to the mini-app preload. A fake
 * preload service, registered under the abstract service's name, records every list it receives.
 * Nine devices are added to a new home, of which only the first has a mini-app panel. Passing all
 * nine hands nothing over, while a later call with two devices hands the mini-app device over
 * once, as a pair of its client id and its device id.
 */
package com.calverex.smart.panel.common.service

import android.util.Pair
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.panel.common.api.PreDownloadService
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.ProductBean
import com.calverex.smart.sdk.bean.UiInfo
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppPreService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class PreDownloadServiceImplTest {
    @After
    fun tearDown() {
        (1..9).forEach { ThingHomeSdk.removeDeviceFromHomes("d$it") }
        ThingHomeSdk.getUserInstance().removeUser()
    }

    /**
     * Each device gets its own product, with an id derived from the device id, and a UI info of
     * the given type; bizClientId is set only when passed.
     */
    private fun device(id: String, type: String, bizClientId: String? = null) = DeviceBean().apply {
        devId = id; productId = "p-$id"; productVer = "1.0"
        productBean = ProductBean().apply { this.id = "p-$id"; uiInfo = UiInfo().apply { this.type = type; this.bizClientId = bizClientId } }
    }

    @Test
    fun onlyAMiniAppPanelOfAtMostEightDevicesIsHandedToTheMiniAppPreload() {
        // A thread-safe list, since the preload may be called on another thread while the test
        // thread polls it.
        val preloaded = CopyOnWriteArrayList<Any?>()
        // Registered under the abstract class's name so the service under test finds this fake;
        // only the list form of preloading records anything.
        MicroServiceManager.getInstance().registerService(AbsMiniAppPreService::class.java.name, object : AbsMiniAppPreService() {
            override fun preloadMiniApps(miniApps: List<*>) { preloaded.addAll(miniApps) }
            override fun preloadMiniApp(uniqueCode: String?, miniAppPath: String?, source: String?) {}
            override fun preloadAll() {}
        })
        ThingHomeSdk.getUserInstance().loginSuccess(User())
        lateinit var home: HomeBean
        ThingHomeSdk.getHomeManagerInstance().createHome("Flat", 0.0, 0.0, "", emptyList(), object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean) { home = bean }
            override fun onError(code: String?, error: String?) {}
        })
        // d1 is the only mini-app panel, with client id "mini-1"; d2 to d9 are RN panels.
        val devices = (1..9).map { if (it == 1) device("d1", "SMART_MINIPG", "mini-1") else device("d$it", "RN") }
        home.deviceList = devices.toMutableList()
        // As the pairing result finds it for the devices just added.
        val service = MicroServiceManager.getInstance().findServiceByInterface<PreDownloadService>(PreDownloadService::class.java.name)

        // Nine devices, more than the eight the test's name allows, so nothing from this call is
        // expected to reach the preload.
        service.preDownloadDevicePanels(devices)
        // Two devices with only d1 a mini-app, which yields the single expected pair.
        service.preDownloadDevicePanels(listOf(devices[1], devices[0]))

        // Polls up to 100 times at 20 ms, about 2 s, for the first delivery.
        for (i in 0 until 100) { if (preloaded.isNotEmpty()) break; Thread.sleep(20) }
        // Waits another 100 ms so that a second, unwanted delivery would also have arrived before
        // the check.
        Thread.sleep(100)
        assertEquals(listOf(Pair("mini-1", "d1")), preloaded.toList())
    }
}
