/*
 * Handler callback for the cloud-video screen. One message type starts playback at the stored play
 * time through the video SDK, and message 2024 carries a sound-toggle result in arg1.
 */
package com.tuya.smart.android.demo.camera

import android.os.Handler
import android.os.Message
import com.sytanix.R
import com.tuya.smart.android.demo.camera.utils.ToastUtil

class CloudVideoMessageHandler(val activity: CameraCloudVideoActivity) : Handler.Callback {
    override fun handleMessage(msg: Message): Boolean {
        with(activity) {
            if (msg.what == playMessage) {
                // Nothing plays when videoSdk is null.
                videoSdk?.playVideo(devId, 0, playTime, PlayVideoSuccessCallback(activity), PlayVideoErrorCallback(activity))
            } else if (msg.what == 2024) {
                // An arg1 of 0 syncs the button with soundMode. Any other value shows a failure
                // toast and leaves the button as it is.
                if (msg.arg1 == 0) viewBinding.soundButton.isSelected = soundMode == 1 else ToastUtil.showToast(activity, getString(R.string.operation_failed))
            }
        }
        // Every message is reported as handled, even one that matches no branch.
        return true
    }
}
