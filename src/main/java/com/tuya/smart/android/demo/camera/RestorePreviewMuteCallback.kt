/*
 * Applies the mute mode reported after the preview's mute setting has been restored, then runs
 * CameraPanelTask 8 on the UI thread.
 */
package com.tuya.smart.android.demo.camera

import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack

internal class RestorePreviewMuteCallback(
    private val activity: CameraPanelActivity,
) : OperationDelegateCallBack {

    override fun onSuccess(code: Int, subCode: Int, data: String) {
        // Non-numeric data keeps the current muteMode instead of throwing.
        activity.muteMode = data.toIntOrNull() ?: activity.muteMode
        activity.runOnUiThread(
            CameraPanelTask(
                8,
                activity,
            )
        )
    }

    /**
     * On failure, neither muteMode nor task 8 is touched.
     */
    override fun onFailure(code: Int, subCode: Int, errorCode: Int) = Unit
}
