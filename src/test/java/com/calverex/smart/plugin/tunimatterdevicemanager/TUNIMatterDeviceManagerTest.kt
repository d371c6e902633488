/*
 * Saves a user, creates a home through the SDK and gives it one Wi-Fi plug, then asks
 * fetchAvailableMatterGatewayList once with that home's id and once with a name instead of an id.
 * The first answers with an empty list, the second with an internal error. Cleanup in finally
 * removes the device and the user.
 */
package com.calverex.smart.plugin.tunimatterdevicemanager

import com.calverex.android.universal.apimanager.ApiCallback
import com.calverex.android.universal.apimanager2.TUNIApiManagerV2
import com.calverex.android.universal.base.ThingPluginResult
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.plugin.miniAppPage
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError
import com.calverex.smart.plugin.tunimatterdevicemanager.bean.Space
import com.calverex.smart.sdk.bean.DeviceBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A mini app's page asks the Matter plug-in for the Thread gateways of a home a Matter device could
 * join: a home of plain Wi-Fi devices has none; a home id that is no number is refused.
 */
@RunWith(RobolectricTestRunner::class)
class TUNIMatterDeviceManagerTest {
    @Test
    fun aHomeOfPlainDevicesOffersNoThreadGatewayAndAHomeIdThatIsNoNumberIsRefused() {
        val page = miniAppPage("mini-matter")
        val users = ThingHomeSdk.getUserInstance()
        users.saveUser(User())
        // Read right after createHome, so the success callback must have run by then or the
        // lateinit read throws.
        lateinit var home: HomeBean
        ThingHomeSdk.getHomeManagerInstance().createHome("Flat", 0.0, 0.0, "", emptyList(), object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean) { home = bean }
            override fun onError(code: String?, error: String?) {}
        })
        // Replaces the home's devices with one online plug that is no Thread gateway.
        home.deviceList = mutableListOf(DeviceBean().apply { devId = "matter-plug-1"; name = "Plug"; setIsOnline(true) })
        val replies = ArrayList<ThingPluginResult<Any>>()
        val reply = ApiCallback<ThingPluginResult<Any>> { replies += it }
        try {
            // Confirms the SDK's data store sees the plug before the plugin is asked.
            assertEquals(listOf("matter-plug-1"), ThingHomeSdk.getDataInstance().getHomeDeviceList(home.homeId).map { it.devId })
            // "Flat" is the home's name, which cannot be read as a number.
            for (spaceId in listOf(home.homeId.toString(), "Flat")) {
                TUNIApiManagerV2().callAsync(page, "TUNIMatterDeviceManager", "fetchAvailableMatterGatewayList",
                    Space().apply { this.spaceId = spaceId }, reply, reply)
            }
        } finally {
            ThingHomeSdk.removeDeviceFromHomes("matter-plug-1")
            users.removeUser()
        }

        // Answers come in the same order as the two space ids.
        assertEquals(listOf(0, TUNIPluginError.INTERNAL_ERROR.code), replies.map { it.errorCode })
        assertEquals(emptyList<Any>(), replies[0].data)
    }
}
