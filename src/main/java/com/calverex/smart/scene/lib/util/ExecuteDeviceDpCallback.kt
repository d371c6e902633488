/*
 * Reports the result of sending a command for one devId under the tag "executeDeviceDp
 * sendDeviceMqttMessage". There is no caller callback to notify.
 */
package com.calverex.smart.scene.lib.util

import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils
import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper
import com.calverex.smart.sdk.api.IResultCallback

internal class ExecuteDeviceDpCallback(
    private val devId: String
) : IResultCallback {

    override fun onError(code: String?, error: String?) {
        val sb = StringBuilder()
        sb.append("devId: ")
        sb.append(devId).append(", code:").append(code).append(" error:")
        CommonUtils.appendAndLogError(sb, error, "executeDeviceDp sendDeviceMqttMessage")
    }

    /**
     * Unlike onError, which joins its text before the call, this passes the prefix builder, the id
     * and the suffix to appendAndLog separately.
     */
    override fun onSuccess() {
        BleManagerCallbackHelper.appendAndLog(
            StringBuilder("devId: "),
            devId,
            ", success",
            "executeDeviceDp sendDeviceMqttMessage"
        )
    }
}
