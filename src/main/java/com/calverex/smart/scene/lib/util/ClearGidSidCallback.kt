/*
 * Reports the outcome of a clear on the gid and sid of a StandardSceneInfo, tagged "clearGidSid".
 * No other callback is notified, so a failure stops here.
 */
package com.calverex.smart.scene.lib.util

import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.model.device.StandardSceneInfo
import com.calverex.smart.sdk.api.IResultCallback

internal class ClearGidSidCallback(
    private val sidGid: StandardSceneInfo
) : IResultCallback {

    /**
     * The gid and sid are read from sidGid when the error arrives, then followed by the code and a
     * trailing " error:" that appendAndLogError completes with the error text.
     */
    override fun onError(code: String?, error: String?) {
        val sb = StringBuilder()
        sb.append("gid: ")
        sb.append(sidGid.gid)
        sb.append(", sid: ")
        sb.append(sidGid.sid)
        sb.append(". code:")
        sb.append(code)
        sb.append(" error:")
        CommonUtils.appendAndLogError(sb, error, "clearGidSid")
    }

    override fun onSuccess() {
        L.i(
            "clearGidSid",
            "gid: " + sidGid.gid + ", sid: " + sidGid.sid + ". success"
        )
    }
}
