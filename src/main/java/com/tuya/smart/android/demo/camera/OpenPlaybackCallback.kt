/*
 * Follows up on stopping the preview before playback by running CameraPanelTask 3 on the UI thread
 * on success, or task 4 on failure.
 */
package com.tuya.smart.android.demo.camera

import android.util.Log
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack

internal class OpenPlaybackCallback(
    private val activity: CameraPanelActivity,
) : OperationDelegateCallBack {

    override fun onSuccess(code: Int, subCode: Int, data: String) {
        activity.runOnUiThread(
            CameraPanelTask(
                3,
                activity,
            )
        )
    }

    override fun onFailure(code: Int, subCode: Int, errorCode: Int) {
        // Only errorCode is logged, and code and subCode are not.
        Log.w("CameraPanelActivity", "stopPreview before playback failed: $errorCode")
        activity.runOnUiThread(
            CameraPanelTask(
                4,
                activity,
            )
        )
    }
}
