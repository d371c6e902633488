/*
 * A Robolectric test that sends calls to the device network plugin for a device placed in the
 * current home with a known local key. A manager is created for context id "c1"; the later calls
 * with that id reuse it, while "c2" never gets one and is refused. The assertions read the replies
 * without running the looper. tearDown removes the device from the home so later tests don't see
 * it.
 */
package com.calverex.smart.plugin.tunidevicenetworkmanager

import com.calverex.smart.plugin.miniAppPage
import com.calverex.smart.plugin.startPastConsent
import com.calverex.android.universal.apimanager.ApiCallback
import com.calverex.android.universal.apimanager2.TUNIApiManagerV2
import com.calverex.android.universal.base.ThingPluginResult
import com.calverex.smart.device_detail.currentHomeWith
import com.calverex.smart.device_detail.leaveHomeOf
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError
import com.calverex.smart.plugin.tunidevicenetworkmanager.bean.CheckBackupNetworkAbilityParams
import com.calverex.smart.plugin.tunidevicenetworkmanager.bean.CheckWhetherCanUpdateBackupNetworkParams
import com.calverex.smart.plugin.tunidevicenetworkmanager.bean.CheckWhetherCanUpdateBackupNetworkResponse
import com.calverex.smart.plugin.tunidevicenetworkmanager.bean.GenerateBackupNetworkInfoParams
import com.calverex.smart.plugin.tunidevicenetworkmanager.bean.GenerateBackupNetworkInfoResponse
import com.calverex.smart.plugin.tunidevicenetworkmanager.bean.GetDeviceNetworkManagerParams
import com.calverex.smart.plugin.tunidevicenetworkmanager.bean.NetworkBackupModel
import com.calverex.smart.plugin.tunidevicenetworkmanager.bean.NetworkInfo
import com.calverex.smart.sdk.bean.DeviceBean
import java.security.MessageDigest
import java.util.Base64
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A mini app works a device's backup Wi-Fi through the device network plugin, once it has its manager. */
@RunWith(RobolectricTestRunner::class)
class TUNIDeviceNetworkManagerTest {
    /**
     * The nanoTime suffix gives each test instance its own device id, so a device left behind by
     * another test cannot be picked up.
     */
    private val devId = "hall-cam-${System.nanoTime()}"
    private val replies = ArrayList<ThingPluginResult<Any>>()
    private val reply = ApiCallback<ThingPluginResult<Any>> { replies += it }

    @After
    fun tearDown() = leaveHomeOf(devId)

    @Test
    fun aContextsManagerHashesABackupWifiWithTheDevicesKeyAndReadsItsFlagsWhileAnotherContextHasNone() {
        val app = startPastConsent()
        // The label is needed because inside apply the bare name devId refers to the DeviceBean's
        // own property.
        currentHomeWith(DeviceBean().apply { devId = this@TUNIDeviceNetworkManagerTest.devId; localKey = "k3y" })
        val page = miniAppPage("mini-net", app)
        val manager = TUNIApiManagerV2()
        fun call(method: String, params: Any) = manager.callAsync(page, "TUNIDeviceNetworkManager", method, params, reply, reply)
        // With null, NetworkInfo keeps whatever flags value it starts with, which is the case the
        // second check covers.
        fun canUpdate(flags: Int?) = CheckWhetherCanUpdateBackupNetworkParams().apply {
            contextId = "c1"; info = NetworkInfo().apply { ssid = "home"; flags?.let { this.flags = it } }
        }

        // This call must come first: the calls for "c1" below find the manager it creates.
        call("getDeviceNetworkManager", GetDeviceNetworkManagerParams().apply { contextId = "c1"; deviceId = devId })
        call("generateBackupNetworkInfo", GenerateBackupNetworkInfoParams().apply {
            contextId = "c1"; wifiInfo = NetworkBackupModel().apply { ssid = "home"; password = "pw1" }
        })
        call("checkWhetherCanUpdateBackupNetwork", canUpdate(1))
        call("checkWhetherCanUpdateBackupNetwork", canUpdate(null))
        // "c2" never had a manager made, so this is the call refused with INCORRECT_PARAM.
        call("checkBackupNetworkAbility", CheckBackupNetworkAbilityParams().apply { contextId = "c2" })

        assertEquals(listOf(0, 0, 0, 0, TUNIPluginError.INCORRECT_PARAM.code), replies.map { it.errorCode })
        val made = (replies[1].data as GenerateBackupNetworkInfoResponse).info
        // The expected hash is SHA-256 over the local key, the SSID and the password joined with
        // no separator ("k3y" + "home" + "pw1" = "k3yhomepw1"), encoded as standard Base64.
        val hash = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest("k3yhomepw1".toByteArray()))
        assertEquals(listOf("home", "pw1", hash), listOf(made.ssid, made.password, made.hashValue))
        // Flags set to 1 allow the update; flags left unset do not.
        assertEquals(listOf(true, false), replies.subList(2, 4).map { (it.data as CheckWhetherCanUpdateBackupNetworkResponse).result })
    }
}
