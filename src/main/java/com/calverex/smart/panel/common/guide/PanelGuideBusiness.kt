/*
 * Fetches a device's panel guide configuration asynchronously and hands the parsed PanelGuideResp
 * to the caller's listener.
 */
package com.calverex.smart.panel.common.guide

import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper
import com.calverex.smart.android.network.Business

class PanelGuideBusiness : Business() {
    fun queryPanelGuide(
        deviceId: String,
        pid: String,
        callback: ResultListener<PanelGuideResp>
    ) {
        // Session params are keyed by the device id under this API name and version; the pid is
        // added afterwards as post data.
        val request = BleManagerCallbackHelper.createKeyedSessionParams(
            "m.life.device.init.guide.info",
            "1.0",
            "devId",
            deviceId,
            true
        )
        request.putPostData("pid", pid)
        asyncRequest(request, PanelGuideResp::class.java, callback)
    }
}
