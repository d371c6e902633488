/*
 * Works like the mesh device callback but is tagged "meshGroupDevice publish". It reports the
 * group publish result, holding no id, then passes it to the optional caller callback.
 */
package com.calverex.smart.scene.lib.util

import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.sdk.api.IResultCallback

internal class MeshGroupPublishDpsCallback(
    private val callback: IResultCallback?
) : IResultCallback {

    override fun onError(code: String?, error: String?) {
        LogUtils.logErrorConcat4("code:", code, " error:", error, "meshGroupDevice publish")
        callback?.onError(code, error)
    }

    override fun onSuccess() {
        L.i("meshGroupDevice publish", "success")
        // A null callback makes this a report-only path.
        callback?.onSuccess()
    }
}
