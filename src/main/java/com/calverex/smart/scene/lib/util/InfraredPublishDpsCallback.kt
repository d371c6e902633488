/*
 * Reports the outcome of publishing to a sub-device through an infrared gateway under the tag
 * "infraredDevice publish". It then hands the outcome to the optional caller callback.
 */
package com.calverex.smart.scene.lib.util

import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils
import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper
import com.calverex.smart.sdk.api.IResultCallback

/**
 * infraGwId names the gateway and subDeviceId the device; in the reported text the latter is
 * labelled devId.
 */
internal class InfraredPublishDpsCallback(
    private val infraGwId: String,
    private val subDeviceId: String,
    private val callback: IResultCallback?
) : IResultCallback {

    override fun onError(code: String?, error: String?) {
        val sb = StringBuilder()
        sb.append("infraGwId: ")
        sb.append(infraGwId)
        sb.append(", devId: ")
        sb.append(subDeviceId).append(", code:").append(code).append(" error:")
        CommonUtils.appendAndLogError(sb, error, "infraredDevice publish")
        // The caller gets the original code and error, after the report.
        callback?.onError(code, error)
    }

    override fun onSuccess() {
        BleManagerCallbackHelper.appendAndLog(
            StringBuilder("infraGwId: ").append(infraGwId).append(", devId: "),
            subDeviceId,
            ", success",
            "infraredDevice publish"
        )
        callback?.onSuccess()
    }
}
