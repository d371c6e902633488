/*
 * Adapts the platform IResultCallback to the scene API's generic IResultCallback<Unit>. Each
 * outcome of startSceneDataTransfer is reported under its tag and then delivered to the required
 * target callback.
 */
package com.calverex.smart.scene.lib.util

import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.sdk.api.IResultCallback

internal class OperateSceneUnderSigMeshCallback(
    private val callback: com.calverex.smart.scene.api.IResultCallback<Unit>
) : IResultCallback {

    override fun onError(code: String?, error: String?) {
        LogUtils.logErrorConcat4(
            "code:",
            code,
            " error:",
            error,
            "operateSceneUnderSigMesh startSceneDataTransfer"
        )
        // callback is non-null by type, so unlike the publish callbacks every error reaches the
        // caller.
        callback.onError(code, error)
    }

    override fun onSuccess() {
        L.i("operateSceneUnderSigMesh startSceneDataTransfer", "success")
        // The no-value onSuccess becomes onSuccess(Unit) on the generic interface.
        callback.onSuccess(Unit)
    }
}
