/*
 * Relays the outcome of publishing a camera setting to the given callback on the UI thread through
 * PublishResultRunnable, with 1 for success and 0 for error.
 */
package com.tuya.smart.android.demo.camera

import android.util.Log
import com.calverex.smart.scene.home.d_2
import com.calverex.smart.sdk.api.IResultCallback

internal class PublishDpsCallback(
    private val activity: CameraPanelActivity,
    private val callback: d_2,
) : IResultCallback {

    override fun onSuccess() {
        activity.runOnUiThread(PublishResultRunnable(callback, 1))
    }

    override fun onError(code: String, error: String) {
        // Only the error code is logged, and the error text is dropped.
        Log.w("CameraPanelActivity", "Unable to publish camera setting: $code")
        activity.runOnUiThread(PublishResultRunnable(callback, 0))
    }
}
