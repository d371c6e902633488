/*
 * Opens the panel of group 78, made of two bulbs, through the panel caller service. It creates the
 * standard group manager from the panel host's React packages and calls its counting, listing and
 * publishing methods. One callback serves every call: it appends its single argument to `answers`,
 * so the answers' order is the order of the calls. Teardown removes both bulbs, dismisses the
 * group if the core cache still holds it, and removes the user, so each run starts clean.
 */
package com.calverex.smart.rnplugin.trctstandardgroupmanager

import android.app.Activity
import android.os.Looper
import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.api.MicroContext
import com.calverex.smart.businessinject.BusinessInjectManager
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.panel.base.activity.ThingRCTSmartPanelActivity
import com.calverex.smart.panelcaller.PanelCallerServiceImpl
import com.calverex.smart.panelcaller.startPanelHome
import com.calverex.smart.panelcaller.api.AbsPanelCallerService
import com.calverex.smart.reactnative.util.ThingReactPackageUtils
import com.calverex.smart.rnplugin.ShadowJavaOnlyArguments
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.sdk.bean.ProductBean
import com.calverex.smart.sdk.bean.UiInfo
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import com.calverex.smart.rnplugin.OwnSandboxTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Instruments the bridge package so `ShadowJavaOnlyArguments` applies to the maps and arrays the
 * module builds.
 */
@RunWith(OwnSandboxTestRunner::class)
@Config(shadows = [ShadowJavaOnlyArguments::class], instrumentedPackages = ["com.facebook.react.bridge"])
class TRCTStandardGroupManagerTest {
    private val caller = PanelCallerServiceImpl()

    @After
    fun tearDown() {
        caller.onDestroy()
        ThingHomeSdk.removeDeviceFromHomes("bulb-1")
        ThingHomeSdk.removeDeviceFromHomes("bulb-2")
        // The result of the dismissal is ignored, and if no group 78 is cached nothing is
        // dismissed.
        BusinessInjectManager.getInstance().deviceCoreCache.getThingGroup(78L)?.dismissGroup(object : IResultCallback {
            override fun onError(code: String?, error: String?) {}
            override fun onSuccess() {}
        })
        ThingHomeSdk.getUserInstance().removeUser()
    }

    /**
     * `id` is the data point id and `code` its name, which is how `publishDpCodes` is addressed.
     */
    private fun schema(id: String, code: String) = SchemaBean().apply { this.id = id; this.code = code }

    /**
     * `schemaMap` is keyed by data point id, so each code a bulb supports is listed under its id.
     */
    private fun bulb(bulbId: String, vararg schemas: SchemaBean) = DeviceBean().apply {
        devId = bulbId; name = bulbId; productId = "p1"; productVer = "1.0"; setIsOnline(true)
        dps = mutableMapOf<String, Any>("1" to true)
        schemaMap = schemas.associateBy { it.id }
        productBean = ProductBean().apply { id = "p1"; uiInfo = UiInfo().apply { type = "RN"; rnFind = true } }
    }

    @Test
    fun aGroupPanelsModuleCountsItsDevicesAndSendsCommandsByCodeToThem() {
        val home = startPanelHome(caller)
        val switch = schema("1", "switch_led")
        // bulb-1 supports "switch_led" (id 1) and "bright_value" (id 3), while bulb-2 supports
        // only "switch_led". Per code, the counts are 2 for the group, 1 for "bright_value" and 0
        // for "colour_data".
        home.deviceList = mutableListOf(bulb("bulb-1", switch, schema("3", "bright_value")), bulb("bulb-2", switch))
        // The group is put in the core cache so the panel caller can find group 78 and its two
        // devices.
        BusinessInjectManager.getInstance().deviceCoreCache.putGroupBean(GroupBean().apply {
            id = 78L; name = "Hall lights"; productId = "p1"; productVer = "1.0"; devIds = listOf("bulb-1", "bulb-2")
            dps = mutableMapOf<String, Any>("1" to true)
        })
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        MicroContext.findServiceByInterface<AbsPanelCallerService>(AbsPanelCallerService::class.java.name)
            .goPanelWithCheckAndTip(activity, 78L, true)
        // Lets the work that opening the panel posts run, so the panel's intent has been started.
        shadowOf(Looper.getMainLooper()).idle()
        val panel = Robolectric.buildActivity(ThingRCTSmartPanelActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()

        // The panel host's React packages make the module for the panel shown.
        val reactContext = ReactApplicationContext(RuntimeEnvironment.getApplication())
        // Resuming with the panel makes it the current activity before the module is created.
        reactContext.onHostResume(panel)
        val module = ThingReactPackageUtils.getPackages(RuntimeEnvironment.getApplication())
            .filterIsInstance<TRCTStandardGroupManagerPackage>().single()
            .createNativeModules(reactContext)[0] as TRCTStandardGroupManager
        val answers = mutableListOf<Any?>()
        // A callback with no argument, or with more than one, records null.
        val answer = Callback { args -> answers += args.singleOrNull() }

        module.getGroupDeviceNum(answer)
        module.getDeviceNumWithDpCode("bright_value", answer)
        module.getDeviceNumWithDpCode("colour_data", answer)
        module.getGroupDeviceList(answer)
        // Group size 2, then the per-code counts from the bulbs' schemas.
        assertEquals(listOf(2, 1, 0), answers.take(3))
        val devices = answers[3] as ReadableArray
        assertEquals(listOf("bulb-1", "bulb-2"), (0 until devices.size()).map { devices.getMap(it).getString("devId") })

        // A command by code reaches every device of the group as its data point id.
        answers.clear()
        // Success and failure go to the same callback, so only the payload tells them apart: a
        // "result" key means success. Both bulbs are then expected to have data point "1" set to
        // false.
        module.publishDpCodes(JavaOnlyMap.of("command", JavaOnlyMap.of("switch_led", false)), answer, answer)
        assertEquals("THING_SUCCESS", (answers.single() as ReadableMap).getString("result"))
        assertEquals(listOf(false, false), listOf("bulb-1", "bulb-2").map { ThingHomeSdk.getDataInstance().getDeviceBean(it).dps["1"] })

        // A code no device of the group has sends nothing and answers the failure callback.
        answers.clear()
        // No bulb has "colour_data", so the failure callback answers with an "error" naming the
        // code, and no command is sent.
        module.publishDpCodes(JavaOnlyMap.of("command", JavaOnlyMap.of("colour_data", "ff0000")), answer, answer)
        assertEquals("no data point colour_data in the group", (answers.single() as ReadableMap).getString("error"))
    }
}
