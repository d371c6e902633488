/*
 * Bridges a platform IResultCallback to the generic scene IResultCallback<Unit>. Each outcome is
 * reported under "passThroughByLocal" and then delivered to the non-null target.
 */
package com.calverex.smart.scene.lib.util

import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.sdk.api.IResultCallback

internal class PassThroughByLocalCallback(
    private val callback: com.calverex.smart.scene.api.IResultCallback<Unit>
) : IResultCallback {

    override fun onError(code: String?, error: String?) {
        LogUtils.logErrorConcat4(
            "code:",
            code,
            " error:",
            error,
            "passThroughByLocal"
        )
        callback.onError(code, error)
    }

    override fun onSuccess() {
        L.i("passThroughByLocal", "success")
        // Success carries no data, so Unit is the result passed on.
        callback.onSuccess(Unit)
    }
}
