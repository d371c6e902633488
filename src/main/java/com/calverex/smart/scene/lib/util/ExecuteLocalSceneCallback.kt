/*
 * Wraps an optional caller callback for a scene publish addressed by gateway, gid and sid. Each
 * result is first reported under "zigbeeScene publish" and then forwarded unchanged. When callback
 * is null, only the report happens.
 */
package com.calverex.smart.scene.lib.util

import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils
import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper
import com.calverex.smart.sdk.api.IResultCallback

internal class ExecuteLocalSceneCallback(
    private val gatewayId: String,
    private val gid: String,
    private val sid: String,
    private val callback: IResultCallback?
) : IResultCallback {

    override fun onError(code: String?, error: String?) {
        val sb = StringBuilder()
        sb.append("gwId: ")
        sb.append(gatewayId)
        sb.append(", gid: ")
        sb.append(gid)
        sb.append(", sid: ")
        sb.append(sid).append(". code:").append(code).append(" error:")
        CommonUtils.appendAndLogError(sb, error, "zigbeeScene publish")
        // Forwarding comes after the report, and the caller gets the original code and error, not
        // the built message.
        callback?.onError(code, error)
    }

    override fun onSuccess() {
        BleManagerCallbackHelper.appendAndLog(
            StringBuilder("gwId: ").append(gatewayId).append(", gid: ").append(gid).append(", sid: "),
            sid,
            ". success",
            "zigbeeScene publish"
        )
        // Runs only after appendAndLog returns, so an exception thrown there would keep the caller
        // from hearing of the success.
        callback?.onSuccess()
    }
}
