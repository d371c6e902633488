/*
 * Runs one of four dialog actions chosen by the mode given at construction and ignores which
 * button was pressed. Each branch casts the held activity to a specific screen type.
 */
package com.tuya.smart.android.demo.camera

import android.content.DialogInterface
import androidx.appcompat.app.AppCompatActivity
import com.calverex.smart.home.sdk.ThingHomeSdk

class CameraDialogClickListener(val activity: AppCompatActivity, val mode: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (mode) {
            0 -> {
                // If a mode is paired with the wrong activity type, this cast throws
                // ClassCastException, so each mode must match the screen that built the listener.
                val cameraActivity = activity as CameraLitterBoxBindingActivity
                // Saves a null binding for the camera and then closes the screen.
                CameraLitterBoxBindingManager.saveBinding(cameraActivity, cameraActivity.cameraDevId, null)
                cameraActivity.finish()
            }
            1 -> {
                val meshActivity = activity as CameraMultiCamActivity
                ThingHomeSdk.newDeviceInstance(meshActivity.devId).removeDevice(CameraMultiCamUnBindDeviceCallback(meshActivity))
            }
            2 -> {
                val camActivity = activity as CameraPlaybackActivity
                camActivity.finish()
            }
            else -> {
                // Any mode other than 0, 1 or 2 comes here.
                val cameraActivity = activity as CameraVideoCallActivity
                ThingHomeSdk.newDeviceInstance(cameraActivity.devId).removeDevice(CameraVideoCallUnBindDeviceCallback(cameraActivity))
            }
        }
    }
}
