package com.tuya.appsdk.sample.main

import android.content.Context
import android.os.SystemClock
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.calverex.android.universal.base.ITUNIChannelCallback
import com.calverex.android.universal.base.TUNIChannelType
import com.calverex.android.universal.base.TUNIContext
import com.calverex.android.universal.base.ThingPluginResult
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.panel.base.activity.ThingRCTSmartPanelActivity
import com.calverex.smart.panelcaller.PanelCallerServiceImpl
import com.calverex.smart.panelcaller.api.AbsPanelCallerService
import com.calverex.smart.plugin.tuniroutermanager.TUNIRouterManager
import com.calverex.smart.plugin.tuniroutermanager.bean.RouterBean
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.ProductBean
import com.calverex.smart.sdk.bean.UiInfo
import com.sytanix.R
import com.tuya.appsdk.sample.BaseApplication
import com.tuya.smart.android.demo.camera.CameraPanelActivity
import com.tuya.smart.android.demo.camera.CameraPlaybackActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import com.calverex.smart.rnplugin.OwnSandboxTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/**
 * From the home's device list to a camera: a device's panel asks for the camera it is linked
 * with through the app's device panel action route, and the camera's own screen opens. Its own
 * sandbox: routes, services and interceptors other tests leave in the router's statics stay out.
 */
@RunWith(OwnSandboxTestRunner::class)
@Config(instrumentedPackages = ["com.tuya.appsdk.sample.main", "com.calverex.smart.framework.router"])
class DevicePanelCameraRouteTest {
    private val caller = PanelCallerServiceImpl()

    @After
    fun tearDown() {
        caller.onDestroy()
        ThingHomeSdk.getUserInstance().removeUser()
    }

    @Test
    fun aPanelsCameraActionOpensTheLinkedCamerasScreenAndRefusesADeviceThatIsNoCamera() {
        // The app after its privacy consent: the biz bundle registers the panel action route.
        val app = RuntimeEnvironment.getApplication() as BaseApplication
        app.getSharedPreferences("sytanix_privacy_consent", Context.MODE_PRIVATE).edit().putInt("accepted_version", 1).commit()
        app.initializeIfConsented()
        MicroServiceManager.getInstance().registerService(AbsPanelCallerService::class.java.name, caller)
        ThingHomeSdk.getUserInstance().loginSuccess(User())
        lateinit var home: HomeBean
        ThingHomeSdk.getHomeManagerInstance().createHome("Porch", 0.0, 0.0, "", emptyList(), object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean?) { home = bean!! }
            override fun onError(errorCode: String?, errorMsg: String?) = Unit
        })
        val rn = ProductBean().apply { uiInfo = UiInfo().apply { type = "RN"; rnFind = true } }
        home.deviceList = mutableListOf(
            DeviceBean().apply { devId = "box-1"; name = "Litter box"; isOnline = true; productBean = rn },
            DeviceBean().apply { devId = "cam-1"; name = "Porch camera"; isOnline = true; productId = "klhfzg7rekkezxyu" },
            DeviceBean().apply { devId = "lamp-1"; name = "Lamp"; isOnline = true; productBean = rn },
        )

        // The device list: a tap on the litter box's card opens its panel.
        val main = Robolectric.buildActivity(MainSampleListActivity::class.java).setup().get()
        main.loadDevices(home.homeId, false)
        ShadowLooper.idleMainLooper()
        main.deviceList.measure(0, 0); main.deviceList.layout(0, 0, 1000, 4000)
        val card = (0 until main.deviceList.childCount).map { main.deviceList.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.deviceName)?.text == "Litter box" }
        card.performClick()
        ShadowLooper.idleMainLooper()
        val panelIntent = shadowOf(main).nextStartedActivity
        assertEquals(ThingRCTSmartPanelActivity::class.java.name, panelIntent.component?.className)
        val panel = Robolectric.buildActivity(ThingRCTSmartPanelActivity::class.java, panelIntent).setup().get()

        // The panel's router plugin names the route with the linked camera.
        val router = TUNIRouterManager(TUNIContext(panel, TUNIChannelType.Native).apply { setOrigin(panel) })
        val replies = ArrayList<String>()
        fun route(requestId: String, camera: String, action: String = "openCameraHome") = router.router(RouterBean().apply {
            url = "sytanix_device_panel_action?schemaVersion=1&action=$action&requestId=$requestId" +
                "&sourceDeviceId=box-1&cameraDeviceId=$camera"
        }, ITUNIChannelCallback<ThingPluginResult<*>> { replies += "ok" },
            ITUNIChannelCallback<ThingPluginResult<*>> { replies += "error " + JSON.parseObject(it).getIntValue("errorCode") })
        route("r1", "cam-1")
        ShadowLooper.idleMainLooper()
        val actionIntent = shadowOf(panel).nextStartedActivity
        assertEquals(DevicePanelActionRouterActivity::class.java.name, actionIntent.component?.className)
        val action = Robolectric.buildActivity(DevicePanelActionRouterActivity::class.java, actionIntent).setup().get()
        val cameraIntent = shadowOf(action).nextStartedActivity
        assertEquals(CameraPanelActivity::class.java.name, cameraIntent.component?.className)
        assertEquals("cam-1", cameraIntent.getStringExtra("intent_devId"))

        // The panel again, routing again: the router screen it starts.
        fun routed(requestId: String, camera: String, action: String = "openCameraHome"): DevicePanelActionRouterActivity {
            Robolectric.buildActivity(ThingRCTSmartPanelActivity::class.java, panelIntent).setup()
            route(requestId, camera, action)
            ShadowLooper.idleMainLooper()
            return Robolectric.buildActivity(DevicePanelActionRouterActivity::class.java, shadowOf(panel).nextStartedActivity).setup().get()
        }

        // A lamp is no camera: the route is refused with a word, and nothing opens.
        assertNull(shadowOf(routed("r2", "lamp-1")).nextStartedActivity)
        assertEquals(app.getString(R.string.device_panel_action_camera_unavailable), ShadowToast.getTextOfLatestToast())

        // Playback at a recorded time opens the camera's playback there; without the time it is refused.
        // The route takes no time ahead of now, and Robolectric's wall clock is its uptime (1970):
        // it is moved to a minute after the recorded time.
        SystemClock.setCurrentTimeMillis(1_700_000_060_000L)
        ShadowLooper.idleMainLooper()
        val recorded = shadowOf(routed("r3", "cam-1", "openCameraPlayback&playbackTimeMs=1700000000000")).nextStartedActivity
        assertEquals(CameraPlaybackActivity::class.java.name, recorded.component?.className)
        assertEquals(1_700_000_000L, recorded.getLongExtra("intent_initial_playback_time", 0L))
        assertNull(shadowOf(routed("r4", "cam-1", "openCameraPlayback")).nextStartedActivity)
        assertEquals(app.getString(R.string.device_panel_action_playback_failed), ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("ok", "ok", "ok", "ok"), replies)
    }
}
