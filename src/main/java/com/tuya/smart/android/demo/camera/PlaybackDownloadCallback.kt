/*
 * Reports the result of a playback download on the UI thread. Success runs PlaybackActionRunnable
 * with 8, and failure runs DialogShowListener for the target file with 0.
 */
package com.tuya.smart.android.demo.camera

import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack
import java.io.File

class PlaybackDownloadCallback(
    private val activity: CameraPlaybackActivity,
    private val file: File,
) : OperationDelegateCallBack {
    override fun onSuccess(arg1: Int, arg2: Int, data: String) {
        activity.runOnUiThread(PlaybackActionRunnable(8, activity))
    }

    override fun onFailure(arg1: Int, arg2: Int, errorCode: Int) {
        activity.runOnUiThread(DialogShowListener(activity, file, 0))
    }
}
