/*
 * Checks the thing-control plugin against a logged-in user's home. lamp-1 has data model 2 and a
 * thing model with one power property, while plug-1 has neither. The test asks whether each of
 * lamp-1, plug-1 and an unknown id supports a thing model, then reads lamp-1's model, then
 * publishes a message with type 3. The five replies arrive in call order. tearDown removes both
 * devices from the homes and removes the user afterwards.
 */
package com.calverex.smart.plugin.tunithingcontrolmanager

import com.calverex.android.universal.apimanager.ApiCallback
import com.calverex.android.universal.apimanager2.TUNIApiManagerV2
import com.calverex.android.universal.base.TUNIChannelType
import com.calverex.android.universal.base.TUNIContext
import com.calverex.android.universal.base.ThingPluginResult
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.plugin.startPastConsent
import com.calverex.smart.plugin.tunithingcontrolmanager.bean.DeviceIsSupportThingModelParams
import com.calverex.smart.plugin.tunithingcontrolmanager.bean.DeviceIsSupportThingModelResponse
import com.calverex.smart.plugin.tunithingcontrolmanager.bean.GetDeviceThingModelInfoParams
import com.calverex.smart.plugin.tunithingcontrolmanager.bean.GetDeviceThingModelInfoResponse
import com.calverex.smart.plugin.tunithingcontrolmanager.bean.PublishThingModelMessageParams
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.ThingSmartThingModel
import com.calverex.smart.sdk.bean.ThingSmartThingProperty
import com.calverex.smart.sdk.bean.ThingSmartThingServiceModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A mini app's page reads a device's thing model through the thing-control plugin. */
@RunWith(RobolectricTestRunner::class)
class TUNIThingControlManagerTest {
    private val replies = ArrayList<ThingPluginResult<Any>>()
    private val reply = ApiCallback<ThingPluginResult<Any>> { replies += it }

    @After
    fun tearDown() {
        // The SDK stand-in's homes outlive the test: its devices leave them, so later tests don't find them.
        listOf("lamp-1", "plug-1").forEach(ThingHomeSdk::removeDeviceFromHomes)
        // Removing the user undoes the loginSuccess below, so no later test starts logged in.
        ThingHomeSdk.getUserInstance().removeUser()
    }

    @Test
    fun aPageReadsAThingModelDevicesModelButNotAnUnknownDeviceNorAMessageOfAnUnknownType() {
        val app = startPastConsent()
        // A user is logged in before the home is created.
        ThingHomeSdk.getUserInstance().loginSuccess(User())
        lateinit var home: HomeBean
        // home is read on the next line, so onSuccess must run before createHome returns; if it
        // does not, reading the lateinit property throws.
        ThingHomeSdk.getHomeManagerInstance().createHome("Flat", 0.0, 0.0, "", emptyList(), object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean) { home = bean }
            override fun onError(code: String?, error: String?) {}
        })
        val power = ThingSmartThingProperty().apply { abilityId = 1; code = "power"; accessMode = "rw" }
        // The device list is replaced on the home after creation; only lamp-1 carries data model 2
        // and a thing model.
        home.deviceList = mutableListOf(DeviceBean().apply {
            devId = "lamp-1"; dataModel = 2
            thingModel = ThingSmartThingModel().apply {
                modelId = "m-1"; services = listOf(ThingSmartThingServiceModel().apply { properties = listOf(power) })
            }
        }, DeviceBean().apply { devId = "plug-1" })
        val page = TUNIContext(app, TUNIChannelType.Native)
        val manager = TUNIApiManagerV2()

        // This gives three replies: lamp-1 supported, plug-1 not supported, and error 24 for the
        // id that is in no home.
        for (id in listOf("lamp-1", "plug-1", "nowhere")) {
            manager.callAsync(page, "TUNIThingControlManager", "deviceIsSupportThingModel",
                DeviceIsSupportThingModelParams().apply { devId = id }, reply, reply)
        }
        manager.callAsync(page, "TUNIThingControlManager", "getDeviceThingModelInfo",
            GetDeviceThingModelInfoParams().apply { devId = "lamp-1" }, reply, reply)
        // Type 3 is refused with error 40.
        manager.callAsync(page, "TUNIThingControlManager", "publishThingModelMessage",
            PublishThingModelMessageParams().apply { devId = "lamp-1"; type = 3 }, reply, reply)

        // replies[3] is the model read, because it follows the three support checks.
        assertEquals(listOf(0, 0, 24, 0, 40), replies.map { it.errorCode })
        assertEquals(listOf(true, false), replies.take(2).map { (it.data as DeviceIsSupportThingModelResponse).isSupport })
        val model = replies[3].data as GetDeviceThingModelInfoResponse
        assertEquals("m-1", model.modelId)
        // Unset lists stay unset, told apart from empty ones.
        assertEquals(listOf("power"), model.services.single().properties.map { it.code })
        // actions and events were never set on the service, and they come back as null rather than
        // empty lists.
        assertEquals(listOf(null, null), model.services.single().let { listOf(it.actions, it.events) })
    }
}
