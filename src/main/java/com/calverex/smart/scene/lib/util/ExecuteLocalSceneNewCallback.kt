/*
 * Wraps an optional caller callback for a scene publish addressed by gateway id and scene id. Each
 * outcome is reported under "localSceneNew publish" before it is passed on, and a null callback
 * means it is only reported.
 */
package com.calverex.smart.scene.lib.util

import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils
import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper
import com.calverex.smart.sdk.api.IResultCallback

internal class ExecuteLocalSceneNewCallback(
    private val gatewayId: String,
    private val sceneId: String,
    private val callback: IResultCallback?
) : IResultCallback {

    /**
     * The message reads "gwId: G, sceneId: S. code:C error:". The error text is handed to
     * appendAndLogError along with the tag.
     */
    override fun onError(code: String?, error: String?) {
        val sb = StringBuilder()
        sb.append("gwId: ")
        sb.append(gatewayId)
        sb.append(", sceneId: ")
        sb.append(sceneId).append(". code:").append(code).append(" error:")
        CommonUtils.appendAndLogError(sb, error, "localSceneNew publish")
        callback?.onError(code, error)
    }

    override fun onSuccess() {
        BleManagerCallbackHelper.appendAndLog(
            StringBuilder("gwId: ").append(gatewayId).append(", sceneId: "),
            sceneId,
            ". success",
            "localSceneNew publish"
        )
        // Forwarded last, after the report.
        callback?.onSuccess()
    }
}
