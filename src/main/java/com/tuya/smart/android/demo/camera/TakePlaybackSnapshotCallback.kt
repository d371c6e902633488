/*
 * Routes a playback snapshot result to the UI thread: success runs PlaybackActionRunnable with 9,
 * failure with 10. PlaybackControlListener passes it to snapshot.
 */
package com.tuya.smart.android.demo.camera

import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack

class TakePlaybackSnapshotCallback(
    private val activity: CameraPlaybackActivity,
) : OperationDelegateCallBack {
    override fun onSuccess(arg1: Int, arg2: Int, data: String) {
        activity.runOnUiThread(PlaybackActionRunnable(9, activity))
    }

    override fun onFailure(arg1: Int, arg2: Int, errorCode: Int) {
        activity.runOnUiThread(PlaybackActionRunnable(10, activity))
    }
}
