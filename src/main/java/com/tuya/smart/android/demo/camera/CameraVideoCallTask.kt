/*
 * Runs one step of the video call screen, chosen by an action index, against
 * CameraVideoCallActivity state. Action 0 switches the camera and action 2 starts local capture
 * after a permission check. Every other action shows its own call-outcome toast and then finishes
 * the activity. p2pCamera is reached only through safe calls, so when it is null, switching and
 * capture do nothing.
 */
package com.tuya.smart.android.demo.camera

import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.sytanix.R
import com.tuya.smart.android.demo.camera.utils.ToastUtil

class CameraVideoCallTask(
    val activity: CameraVideoCallActivity,
    val action: Int
) : Runnable {
    override fun run() {
        when (action) {
            0 -> activity.p2pCamera?.switchCamera()
            1 -> {
                // Every outcome branch from here on follows the same pattern: toast its message,
                // then finish, which closes the call screen.
                ToastUtil.showToast(activity, activity.getString(R.string.ipc_doorbell_timeout))
                activity.finish()
            }
            2 -> {
                // Start local video capture once the camera permission is granted.
                if (ContextCompat.checkSelfPermission(activity, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
                    // When permission is missing, only the request is made; capture is not started
                    // in this run.
                    ActivityCompat.requestPermissions(activity, arrayOf("android.permission.CAMERA"), 100)
                } else {
                    // isCapturing keeps repeated runs from starting capture twice. It takes the
                    // startVideoCapture result, or false when there is no camera, so a failed
                    // start is tried again on a later run.
                    if (!activity.isCapturing) {
                        activity.isCapturing = activity.p2pCamera?.startVideoCapture() ?: false
                    }
                    // The local video view resumes whether or not capture started.
                    activity.viewBinding.localVideoView.onResume()
                }
            }
            3 -> {
                ToastUtil.showToast(activity, activity.getString(R.string.ipc_call_cancelled_by_other))
                activity.finish()
            }
            4 -> {
                ToastUtil.showToast(activity, activity.getString(R.string.ipc_call_answered))
                activity.finish()
            }
            5 -> {
                ToastUtil.showToast(activity, activity.getString(R.string.ipc_call_rejected))
                activity.finish()
            }
            6 -> {
                ToastUtil.showToast(activity, activity.getString(R.string.ipc_call_busy))
                activity.finish()
            }
            7 -> {
                ToastUtil.showToast(activity, activity.getString(R.string.ipc_call_ended))
                activity.finish()
            }
            8 -> {
                ToastUtil.showToast(activity, activity.getString(R.string.ipc_call_error))
                activity.finish()
            }
            else -> {
                // Every action other than 0 through 8, including negative values, lands here.
                ToastUtil.showToast(activity, activity.getString(R.string.ipc_call_device_busy))
                activity.finish()
            }
        }
    }
}
