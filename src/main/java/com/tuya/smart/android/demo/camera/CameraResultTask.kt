/*
 * Carries an asynchronous result back to one of two activities as a Runnable. The private primary
 * constructor is reached only through two public ones. One is a connect result for
 * CameraPanelActivity, with action 0 and the camera as payload. The other is an operation result
 * for CameraSettingActivity, with action 1 and a message as payload. run casts activity and
 * payload back by action, so those constructors are what keep the casts matching.
 */
package com.tuya.smart.android.demo.camera

import androidx.appcompat.app.AppCompatActivity
import com.sytanix.R
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P
import com.tuya.smart.android.demo.camera.utils.MessageUtil
import com.tuya.smart.android.demo.camera.utils.ToastUtil

class CameraResultTask private constructor(
    val action: Int,
    val flag: Boolean,
    val activity: AppCompatActivity,
    val payload: Any?
) : Runnable {
    constructor(activity: CameraPanelActivity, payload: IThingSmartCameraP2P?, flag: Boolean) : this(0, flag, activity, payload)
    constructor(flag: Boolean, activity: CameraSettingActivity, payload: String?) : this(1, flag, activity, payload)
    override fun run() {
        when (action) {
            0 -> {
                val cameraActivity = activity as CameraPanelActivity
                val camera = payload as IThingSmartCameraP2P?
                // Only react to the callback of the camera that is still current.
                if (cameraActivity.p2pCamera === camera) {
                    cameraActivity.isConnecting = false
                    if (cameraActivity.pendingPlaybackHandoff != null) {
                        cameraActivity.handOffPlayback()
                    } else {
                        // Without a pending handoff, message 2033 is sent with argument 0 when
                        // flag is true and 1 otherwise.
                        cameraActivity.handler.sendMessage(MessageUtil.getMessage(2033, if (flag) 0 else 1))
                    }
                }
            }
            else -> {
                val cameraActivity = activity as CameraSettingActivity
                // The busy flag is cleared only when flag is true; the progress dismissal and the
                // toast happen in both cases.
                if (flag) {
                    cameraActivity.alertsToggleBusy = false
                }
                cameraActivity.dismissProgress()
                val fallback = cameraActivity.getString(R.string.operation_failed)
                // A null, empty or whitespace payload falls back to operation_failed; for example,
                // a payload of "  " shows the fallback text.
                ToastUtil.showToast(cameraActivity, payload?.toString()?.takeIf { it.isNotBlank() } ?: fallback)
            }
        }
    }
}
