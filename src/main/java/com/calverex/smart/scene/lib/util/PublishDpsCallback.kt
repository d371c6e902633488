/*
 * Reports the outcome of a publish to one device under "commonDevice publish", then forwards it
 * unchanged to the optional caller callback.
 */
package com.calverex.smart.scene.lib.util

import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils
import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper
import com.calverex.smart.sdk.api.IResultCallback

internal class PublishDpsCallback(
    private val deviceId: String,
    private val callback: IResultCallback?
) : IResultCallback {

    override fun onError(code: String?, error: String?) {
        val sb = StringBuilder()
        sb.append("devId: ")
        // The error text reads "devId: D, code:C error:", with the error handed separately to
        // appendAndLogError. A null code shows as null.
        sb.append(deviceId).append(", code:").append(code).append(" error:")
        CommonUtils.appendAndLogError(sb, error, "commonDevice publish")
        callback?.onError(code, error)
    }

    override fun onSuccess() {
        BleManagerCallbackHelper.appendAndLog(StringBuilder("devId: "), deviceId, ", success", "commonDevice publish")
        // Called after the report and skipped when callback is null.
        callback?.onSuccess()
    }
}
