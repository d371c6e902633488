/*
 * Sends data-point (dps) payloads to a device and reads back its cached data points through remote
 * requests. publishDP checks the device id and payload before building a keyed request.
 * publishDPForLowPower posts the message to a separate endpoint without those checks.
 * getDeviceCache requests the cached values as a JSON array. publishDP and getDeviceCache both
 * send dpCacheType, which starts at 0 and is never changed in this class.
 */
package com.calverex.smart.camera.ipccamerasdk.business

import androidx.annotation.Keep
import com.alibaba.fastjson.JSONArray
import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper
import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business

@Keep
class DPBusiness: Business() {
    private var dpCacheType = 0

    fun publishDP(devId: String?, dps: String?, listener: ResultListener<Boolean>) {
        if (!devId.isNullOrEmpty()) {
            if (!dps.isNullOrEmpty()) {
                val api = BleManagerCallbackHelper.createKeyedSessionParams("thing.m.device.dp.publish", "2.0", "gwId", devId, true)
                api.putPostData("devId", devId)
                api.putPostData("dps", dps)
                api.putPostData("reason", "offline_device")
                api.putPostData("validity", 2147483)
                api.putPostData("dpCacheType", dpCacheType)
                asyncRequest(api, Boolean::class.java, listener)
                return
            }
        }
        // When either value is null or empty, no request is made and the listener is never called;
        // only this error log is written.
        LogUtils.logErrorConcat4("devId:", devId, ", dps:", dps, TAG)
    }

    fun publishDPForLowPower(devId: String?, dps: String?, listener: ResultListener<Boolean>) {
        val api = BleManagerCallbackHelper.newApiParamsWithCheck("listener", "m.ipc.dp.msg.push", "1.0", true, listener)
        api.putPostData("devId", devId)
        api.putPostData("dpMessage", dps)
        asyncRequest(api, Boolean::class.java, listener)
    }

    fun getDeviceCache(devId: String?, listener: ResultListener<JSONArray>) {
        val api = ApiParams("thing.m.device.cache.dp.get", "2.0")
        api.putPostData("devId", devId)
        api.putPostData("dpCacheType", dpCacheType)
        asyncRequest(api, JSONArray::class.java, listener)
    }

    companion object DPBusinessCompanion {
        const val TAG = "DPBusiness"
    }
}
