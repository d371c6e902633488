/*
 * Handles the result of stopping local MP4 recording from PlaybackControlListener. It runs
 * PlaybackActionRunnable on the UI thread with 14 on success and 13 on failure.
 */
package com.tuya.smart.android.demo.camera

import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack

class TogglePlaybackRecordingCallback2(val activity: CameraPlaybackActivity) : OperationDelegateCallBack {
    override fun onSuccess(arg1: Int, arg2: Int, data: String) {
        activity.runOnUiThread(PlaybackActionRunnable(14, activity))
    }

    override fun onFailure(arg1: Int, arg2: Int, errorCode: Int) {
        activity.runOnUiThread(PlaybackActionRunnable(13, activity))
    }
}
