/*
 * Reports a mesh device publish result under "meshDevice publish" and relays it to an optional
 * caller callback. No device id is kept, so the report carries only the code and error.
 */
package com.calverex.smart.scene.lib.util

import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.sdk.api.IResultCallback

internal class MeshDevicePublishDpsCallback(
    private val callback: IResultCallback?
) : IResultCallback {

    override fun onError(code: String?, error: String?) {
        // Four text parts and then the tag go to logErrorConcat4.
        LogUtils.logErrorConcat4("code:", code, " error:", error, "meshDevice publish")
        callback?.onError(code, error)
    }

    override fun onSuccess() {
        L.i("meshDevice publish", "success")
        callback?.onSuccess()
    }
}
