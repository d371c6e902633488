package com.tuya.smart.android.demo.camera.utils

import android.util.Log
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.android.camera.sdk.api.IThingIPCPTZ
import com.calverex.smart.sdk.api.IResultCallback

/** The camera's pan-tilt-zoom settings (timed cruise) for one device. */
class CameraPTZHelper(devId: String) {
    @JvmField
    val camera: IThingIPCPTZ = ThingIPCSdk.getPTZInstance(devId)

    /** Logs how the setting named by [action] ended. */
    inner class ResultCallback(private val action: String) : IResultCallback {
        override fun onError(code: String?, error: String?) {
            Log.w("CameraPTZHelper", "$action failed: $code $error")
        }

        override fun onSuccess() {
            Log.d("CameraPTZHelper", "$action done")
        }
    }
}
