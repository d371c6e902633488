/*
 * Reports a SigMesh device publish result under "sigMeshDevice publish" and passes it to the
 * optional caller callback. No device id is held, so only the code and error appear.
 */
package com.calverex.smart.scene.lib.util

import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.sdk.api.IResultCallback

internal class SigMeshDevicePublishDpsCallback(
    private val callback: IResultCallback?
) : IResultCallback {

    override fun onError(code: String?, error: String?) {
        // The caller still receives the raw code and error after this call.
        LogUtils.logErrorConcat4("code:", code, " error:", error, "sigMeshDevice publish")
        callback?.onError(code, error)
    }

    override fun onSuccess() {
        L.i("sigMeshDevice publish", "success")
        callback?.onSuccess()
    }
}
