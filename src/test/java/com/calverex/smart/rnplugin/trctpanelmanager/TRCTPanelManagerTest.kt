/*
 * Drives the panel-manager native module through a panel opened by tapping a device card.
 * startWithHome logs in a user, registers the panel caller and creates a home holding the given
 * devices. openPanelModule taps the card, builds the started panel activity, resumes it as the
 * React host and returns the module. Results are collected by the single callback from answers,
 * which serves as both success and failure callback. The tests cover device info and data-point
 * commands, a sig-mesh device with presenter sharing in PanelManagerPresenterFactory, and location
 * and address lookups switched by the foreign-account flag and the registered services. tearDown
 * undoes the account flag, the presenter cache, the caller and the user.
 */
package com.calverex.smart.rnplugin.trctpanelmanager

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.api.service.RouteEventListener
import com.calverex.smart.api.service.ServiceEventListener
import com.calverex.listener.LocationImmediateListener
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.map.AbsGoogleMapService
import com.calverex.smart.map.bean.ThingLatLonAddress
import com.calverex.smart.map.bean.ThingLatLonPoint
import com.calverex.smart.map.callback.OnThingGeocodeSearchListener
import com.calverex.smart.sdk.ThingBaseSdk
import com.calverex.stencil.location.LocationService
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.panel.base.activity.ThingRCTSmartPanelActivity
import com.calverex.smart.panelcaller.PanelCallerServiceImpl
import com.calverex.smart.panelcaller.api.AbsPanelCallerService
import com.calverex.smart.reactnative.util.ThingReactPackageUtils
import com.calverex.smart.rnplugin.ShadowJavaOnlyArguments
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.ProductBean
import com.calverex.smart.sdk.bean.UiInfo
import com.calverex.smart.wrapper.api.ThingWrapper
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap
import com.sytanix.R
import com.tuya.appsdk.sample.main.MainSampleListActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import com.calverex.smart.rnplugin.OwnSandboxTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(OwnSandboxTestRunner::class)
@Config(shadows = [ShadowJavaOnlyArguments::class], instrumentedPackages = ["com.facebook.react.bridge", "com.calverex.smart.api.service"])
class TRCTPanelManagerTest {
    /**
     * One caller per test instance: startWithHome registers it as the panel caller service and
     * tearDown destroys it.
     */
    private val caller = PanelCallerServiceImpl()
    private lateinit var home: HomeBean

    @After
    fun tearDown() {
        caller.onDestroy()
        ThingBaseSdk.setForeignAccount(false)
        // Clearing the factory stops a presenter cached in one test from being handed out in
        // another.
        PanelManagerPresenterFactory.clear()
        ThingHomeSdk.getUserInstance().removeUser()
    }

    private fun startWithHome(vararg devices: DeviceBean) {
        ThingWrapper.init(RuntimeEnvironment.getApplication(), object : RouteEventListener {
            override fun onFaild(errorCode: Int, urlBuilder: UrlBuilder) {}
        }, object : ServiceEventListener {
            override fun onFaild(serviceName: String) {}
        })
        MicroServiceManager.getInstance().registerService(AbsPanelCallerService::class.java.name, caller)
        ThingHomeSdk.getUserInstance().loginSuccess(User())
        ThingHomeSdk.getHomeManagerInstance().createHome("Flat", 0.0, 0.0, "", emptyList(), object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean) { home = bean }
            override fun onError(code: String?, error: String?) {}
        })
        home.deviceList = devices.toMutableList()
    }

    /**
     * Every device is online, shares productId "p1" and starts with dp 1 = true and dp 2 =
     * "white". Only the given dp ids get schema entries.
     */
    private fun device(id: String, vararg schemas: Pair<String, String>) = DeviceBean().apply {
        devId = id; name = id; productId = "p1"; setIsOnline(true)
        dps = mutableMapOf<String, Any>("1" to true, "2" to "white")
        // Each pair is a dp id and its code. For example, "2" to "work_mode" gives schemaMap["2"]
        // with id "2" and code "work_mode".
        schemaMap = schemas.associate { (dpId, dpCode) -> dpId to SchemaBean().apply { this.id = dpId; code = dpCode } }
        productBean = ProductBean().apply { uiInfo = UiInfo().apply { type = "RN"; rnFind = true } }
    }

    /** The home screen's card of this device is tapped; the panel it opens gets the panel manager module. */
    private fun openPanelModule(devId: String): TRCTPanelManager {
        // Same tap-to-open path as in the navigation test: measure and layout give the list its
        // children so the card can be found by its deviceName text.
        val main = Robolectric.buildActivity(MainSampleListActivity::class.java).setup().get()
        main.loadDevices(home.homeId, false)
        ShadowLooper.idleMainLooper()
        main.deviceList.measure(0, 0); main.deviceList.layout(0, 0, 1000, 2000)
        val card = (0 until main.deviceList.childCount).map { main.deviceList.getChildAt(it) }
            .first { (it.findViewById<TextView>(R.id.deviceName)?.text ?: "") == devId }
        card.performClick()
        ShadowLooper.idleMainLooper()
        val started = shadowOf(main).nextStartedActivity
        assertEquals(ThingRCTSmartPanelActivity::class.java.name, started.component?.className)
        val panel = Robolectric.buildActivity(ThingRCTSmartPanelActivity::class.java, started).setup().get()
        val reactContext = ReactApplicationContext(RuntimeEnvironment.getApplication())
        // Resuming the context with the panel makes it the activity the module works against.
        reactContext.onHostResume(panel)
        return ThingReactPackageUtils.getPackages(RuntimeEnvironment.getApplication())
            .filterIsInstance<TRCTPanelManagerPackage>().single()
            .createNativeModules(reactContext)[0] as TRCTPanelManager
    }

    private fun answers(): Pair<MutableList<Any?>, Callback> {
        val answers = mutableListOf<Any?>()
        return answers to Callback { args -> answers += args.singleOrNull() }
    }

    @Test
    fun aTappedDevicesPanelReadsItsInfoAndSendsItsDataPoints() {
        startWithHome(device("plug-1", "1" to "switch"))
        val module = openPanelModule("plug-1")
        val (answers, answer) = answers()

        // The answer is a map whose devId is that of the panel's device.
        module.getDevInfo(answer)
        assertEquals("plug-1", (answers.single() as ReadableMap).getString("devId"))

        answers.clear()
        // The command maps a dp id to its new value. Success comes back as result "THING_SUCCESS",
        // and the cached device bean already holds the new value false.
        module.putDpData(JavaOnlyMap.of("command", JavaOnlyMap.of("1", false)), answer, answer)
        assertEquals("THING_SUCCESS", (answers.single() as ReadableMap).getString("result"))
        assertEquals(false, ThingHomeSdk.getDataInstance().getDeviceBean("plug-1").dps["1"])

        // An offline device refuses the command, and the panel hears of it.
        answers.clear()
        // The flag is set on the cached bean that the module reads, not on the DeviceBean built in
        // the test.
        ThingHomeSdk.getDataInstance().getDeviceBean("plug-1").setIsOnline(false)
        module.putDpData(JavaOnlyMap.of("command", JavaOnlyMap.of("1", true)), answer, answer)
        assertEquals("device is offline", (answers.single() as ReadableMap).getString("error"))

        // A call without a command is refused; the device is gone once it is removed.
        answers.clear()
        // An empty map has no "command" key, so the failure callback gets the "no command" error.
        module.putDpData(JavaOnlyMap(), answer, answer)
        assertEquals("no command", (answers.single() as ReadableMap).getString("error"))
        answers.clear()
        // Once the device is removed, getDevInfo calls back once with no usable map.
        ThingHomeSdk.removeDeviceFromHomes("plug-1")
        module.getDevInfo(answer)
        assertNull(answers.single())
    }

    @Test
    fun aSigMeshDevicesPanelSendsNoUnchangedWorkModeAndModulesOfOnePackageShareAPresenter() {
        // dp 2 has the code work_mode and already holds "white" from device().
        startWithHome(device("mesh-1", "1" to "switch_led", "2" to "work_mode").apply { isSigMesh = true })
        val module = openPanelModule("mesh-1")
        ThingHomeSdk.getDataInstance().getDeviceBean("mesh-1").setIsOnline(false)
        val (answers, answer) = answers()

        // The work mode the device already has is told to the panel, not sent: the offline device isn't asked.
        module.putDpData(JavaOnlyMap.of("command", JavaOnlyMap.of("2", "white")), answer, answer)
        assertEquals("THING_SUCCESS", (answers.single() as ReadableMap).getString("result"))
        answers.clear()
        module.putDpData(JavaOnlyMap.of("command", JavaOnlyMap.of("2", "colour")), answer, answer)
        assertEquals("device is offline", (answers.single() as ReadableMap).getString("error"))

        // One package's modules are made with one create time: the factory hands them one presenter;
        // a config of another time gets a new one.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The two configs differ in their first argument and share the last, 1L, which the comment
        // above calls the create time. The factory returns the same presenter for both.
        val first = PanelManagerPresenterFactory.getPanelPresenter(
            com.calverex.smart.rnplugin.trctpanelmanager.config.PanelConfig(0, "mesh-1", -1, false, 1L), activity)
        assertEquals(first, PanelManagerPresenterFactory.getPanelPresenter(
            com.calverex.smart.rnplugin.trctpanelmanager.config.PanelConfig(1, "mesh-1", -1, false, 1L), activity))
        // Only the last argument changes, to 2L, and a new presenter comes back. For this sig-mesh
        // device its class is RNMeshDevicePanelPresenter.
        assertEquals("RNMeshDevicePanelPresenter", PanelManagerPresenterFactory.getPanelPresenter(
            com.calverex.smart.rnplugin.trctpanelmanager.config.PanelConfig(1, "mesh-1", -1, false, 2L), activity).javaClass.simpleName)
    }

    @Test
    fun aPanelAsksThePhonesPositionAndItsAddressFromTheAccountsMapService() {
        startWithHome(device("lamp-1", "1" to "switch_led"))
        val module = openPanelModule("lamp-1")
        val (answers, answer) = answers()
        // No location service is registered: the panel gets no answer.
        module.getCurrentLocation(answer)
        assertEquals(0, answers.size)

        // The host's location plug-in gives the phone's position.
        MicroServiceManager.getInstance().registerService(LocationService::class.java.name, object : LocationService() {
            override fun getLocationImmediate(listener: LocationImmediateListener) = listener.getLocationResult(30.25, 120.15)
            override fun updateLocation() {}
        })
        module.getCurrentLocation(answer)
        val position = answers.single() as ReadableMap
        assertEquals(30.25, position.getDouble("latitude"), 0.0)
        assertEquals(120.15, position.getDouble("longitude"), 0.0)

        // A mainland account with no Amap plug-in gets the position with an empty address.
        answers.clear()
        // With the foreign-account flag off, the answer keeps the coordinates but has an empty
        // address.
        module.getCurrentLocationAddress(answer)
        val bare = answers.single() as ReadableMap
        assertEquals("", bare.getString("address"))
        assertEquals(120.15, bare.getDouble("longitude"), 0.0)

        // A foreign account asks the Google map plug-in with the position, and the panel gets its first address;
        // without that plug-in no answer comes.
        ThingBaseSdk.setForeignAccount(true)
        answers.clear()
        module.getCurrentLocationAddress(answer)
        assertEquals(0, answers.size)
        MicroServiceManager.getInstance().registerService(AbsGoogleMapService::class.java.name, object : AbsGoogleMapService() {
            override fun getLocationAddress(activity: Activity, points: List<ThingLatLonPoint>, listener: OnThingGeocodeSearchListener) =
                listener.onThingRegeocodeSearched(points.map { p -> ThingLatLonAddress().apply {
                    latitude = p.latitude; longitude = p.longitude; address = "Near ${p.latitude},${p.longitude}"; subAddress = "Lake" } })
        })
        module.getCurrentLocationAddress(answer)
        val found = answers.single() as ReadableMap
        assertEquals("Near 30.25,120.15", found.getString("address"))
        assertEquals("Lake", found.getString("subAddress"))
    }
}
