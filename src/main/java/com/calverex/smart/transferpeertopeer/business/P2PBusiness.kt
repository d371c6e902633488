/*
 * Builds the session-init API request for one device id and sends it asynchronously, with the
 * outcome delivered to the caller's listener.
 */
package com.calverex.smart.transferpeertopeer.business

import com.alibaba.fastjson.JSONObject
import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper
import com.calverex.smart.android.network.Business

/**
 * p2p business
 */
public class P2PBusiness : Business() {

    companion object {
        const val API_REQUEST_SESSION_INIT = "thing.m.rtc.session.init"
    }

    public fun requestP2PSessionInit(devId: String, listener: ResultListener<JSONObject>) {
        // Packs the API name, version "1.0" and the single devId key/value pair into one request
        // object.
        val asyncRequest = BleManagerCallbackHelper.buildApiParams(API_REQUEST_SESSION_INIT, "1.0", "devId", devId, true)
        asyncRequest(asyncRequest, listener)
    }
}
