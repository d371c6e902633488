/*
 * Drives the navigation native module from a real tap on a device card. First, startPanelHome
 * gives a home, and two RN-panel devices are put into it. The list activity's card for lamp-1 is
 * clicked, and the panel activity is built from the intent that click started. That panel is
 * resumed as the React context's host, and the TRCTNavManager is taken from the registered
 * packages. After each push the main looper is idled and the panel's next started intent is read;
 * null means nothing opened. tearDown destroys the caller and removes the logged-in user.
 */
package com.calverex.smart.rnplugin.trctnavmanager

import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.panel.base.activity.ThingRCTSmartPanelActivity
import com.calverex.smart.panelcaller.PanelCallerServiceImpl
import com.calverex.smart.panelcaller.startPanelHome
import com.calverex.smart.reactnative.util.ThingReactPackageUtils
import com.calverex.smart.commonbiz.relation.api.AbsRelationService
import com.calverex.smart.rnplugin.OwnSandboxTestRunner
import com.calverex.smart.rnplugin.ShadowJavaOnlyArguments
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.ProductBean
import com.calverex.smart.sdk.bean.UiInfo
import android.widget.TextView
import com.sytanix.R
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.ReactApplicationContext
import com.tuya.appsdk.sample.main.MainSampleListActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(OwnSandboxTestRunner::class)
@Config(shadows = [ShadowJavaOnlyArguments::class], instrumentedPackages = ["com.facebook.react.bridge", "com.calverex.smart.rnplugin.trctnavmanager"])
class TRCTNavManagerTest {
    /**
     * A new caller exists per test instance. startPanelHome receives it, and tearDown calls
     * onDestroy on it.
     */
    private val caller = PanelCallerServiceImpl()
    private lateinit var home: HomeBean

    @After
    fun tearDown() {
        caller.onDestroy()
        ThingHomeSdk.getUserInstance().removeUser()
    }

    @Test
    fun aPanelOpensItsDevicesOtherUiFromTheCachedVersionAndAnotherDeviceOfTheHome() {
        // The device list is assigned straight onto the returned bean. The card lookup below
        // expects lamp-1 to be among the cards this home loads.
        home = startPanelHome(caller)
        home.deviceList = mutableListOf(DeviceBean().apply {
            devId = "lamp-1"; name = "lamp-1"; productId = "p1"; setIsOnline(true); dps = mutableMapOf<String, Any>("1" to true)
            // Both devices are RN panels with rnFind set. Their ui fields differ, so the intents
            // pushed later can be told apart.
            productBean = ProductBean().apply { uiInfo = UiInfo().apply { type = "RN"; rnFind = true; ui = "00ab_1.0" } }
        }, DeviceBean().apply {
            devId = "plug-2"; name = "plug-2"; productId = "p2"; setIsOnline(true); dps = mutableMapOf<String, Any>("1" to false)
            productBean = ProductBean().apply { uiInfo = UiInfo().apply { type = "RN"; rnFind = true; ui = "07cd_4.1" } }
        })

        // The lamp's card opens its panel, whose host has the navigation module.
        val main = Robolectric.buildActivity(MainSampleListActivity::class.java).setup().get()
        // Loading finishes only after the main looper is idled. measure and layout make the list
        // create its child views; with no children, first would throw NoSuchElementException.
        main.loadDevices(home.homeId, false)
        ShadowLooper.idleMainLooper()
        main.deviceList.measure(0, 0); main.deviceList.layout(0, 0, 1000, 2000)
        (0 until main.deviceList.childCount).map { main.deviceList.getChildAt(it) }
            .first { (it.findViewById<TextView>(R.id.deviceName)?.text ?: "") == "lamp-1" }.performClick()
        ShadowLooper.idleMainLooper()
        val started = shadowOf(main).nextStartedActivity
        assertEquals(ThingRCTSmartPanelActivity::class.java.name, started.component?.className)
        // The panel is built from the started intent so it carries lamp-1's extras. onHostResume
        // makes it the context's current activity, which is why the pushes show up on
        // shadowOf(panel).
        val panel = Robolectric.buildActivity(ThingRCTSmartPanelActivity::class.java, started).setup().get()
        val reactContext = ReactApplicationContext(RuntimeEnvironment.getApplication())
        reactContext.onHostResume(panel)
        // single() fails unless exactly one TRCTNavManagerPackage is registered.
        val nav = ThingReactPackageUtils.getPackages(RuntimeEnvironment.getApplication())
            .filterIsInstance<TRCTNavManagerPackage>().single().createNativeModules(reactContext)[0] as TRCTNavManager

        // The panel pushes another page of the lamp's own UI, whose version is cached: it opens at once with it.
        PreferencesUtil.set("00ab", "2.0")
        nav.pushWithUIID("00ab", JavaOnlyMap.of("isImmediate", true))
        ShadowLooper.idleMainLooper()
        val pushed = shadowOf(panel).nextStartedActivity
        assertEquals(ThingRCTSmartPanelActivity::class.java.name, pushed.component?.className)
        // pushWithUIID is given no device id, yet the intent carries lamp-1: it comes from the
        // panel doing the push.
        assertEquals("lamp-1", pushed.getStringExtra("devId"))
        assertEquals("00ab", pushed.getStringExtra("uiid"))
        assertEquals("2.0", pushed.getStringExtra("uiVERSION"))

        // A cached version of another UI is dropped and nothing opens (the cloud isn't reached).
        PreferencesUtil.set("09zz", "3.0")
        nav.pushWithUIID("09zz", null)
        ShadowLooper.idleMainLooper()
        // Reading the key back as an empty string shows the cached entry was removed.
        assertEquals("", PreferencesUtil.getString("09zz"))
        assertNull(shadowOf(panel).nextStartedActivity)

        // Another device of the current home opens with its own UI; one not in the home opens nothing.
        MicroServiceManager.getInstance().findServiceByInterface<AbsRelationService>(AbsRelationService::class.java.name)
            .shiftCurrentRelation(home.homeId, home.name)
        nav.pushWithDevID("plug-2", null)
        ShadowLooper.idleMainLooper()
        val other = shadowOf(panel).nextStartedActivity
        assertEquals("plug-2", other.getStringExtra("devId"))
        assertEquals("4.1", other.getStringExtra("uiVERSION"))
        // gone-9 belongs to no device of the home, so no intent is started.
        nav.pushWithDevID("gone-9", null)
        ShadowLooper.idleMainLooper()
        assertNull(shadowOf(panel).nextStartedActivity)
    }
}
