/*
 * Handles the result of starting a local MP4 recording from PlaybackControlListener. It runs
 * PlaybackActionRunnable on the UI thread with 12 on success and 11 on failure.
 */
package com.tuya.smart.android.demo.camera

import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack

class TogglePlaybackRecordingCallback1(val activity: CameraPlaybackActivity) : OperationDelegateCallBack {
    override fun onSuccess(arg1: Int, arg2: Int, data: String) {
        activity.runOnUiThread(PlaybackActionRunnable(12, activity))
    }

    override fun onFailure(arg1: Int, arg2: Int, errorCode: Int) {
        activity.runOnUiThread(PlaybackActionRunnable(11, activity))
    }
}
