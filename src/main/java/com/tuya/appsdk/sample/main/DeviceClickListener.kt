/*
 * Handles a tap on a device entry with haptic feedback, then uses the camera flag to choose
 * between a camera screen and the device panel. For camera devices, kind picks which camera screen
 * opens.
 */
package com.tuya.appsdk.sample.main

import android.content.Intent
import android.view.HapticFeedbackConstants
import android.view.View
import com.calverex.smart.sdk.bean.DeviceBean
import com.tuya.smart.android.demo.camera.AlarmDetectionActivity
import com.tuya.smart.android.demo.camera.CameraUtils

class DeviceClickListener(
    private val cameraEnabled: Boolean,
    private val activity: MainSampleListActivity,
    private val device: DeviceBean,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Kind 0 opens camera playback for the device id, and every other kind opens the
        // alarm-detection screen.
        when (kind) {
            0 -> {
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                if (cameraEnabled) CameraUtils.openPlayback(activity, device.devId, null)
                else activity.openDevicePanel(device)
            }
            else -> {
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                if (cameraEnabled) {
                    val intent = Intent(activity, AlarmDetectionActivity::class.java)
                    intent.putExtra("intent_devId", device.devId)
                    activity.startActivity(intent)
                } else {
                    // Without the camera flag, both branches open the same panel, so kind only
                    // matters for camera devices.
                    activity.openDevicePanel(device)
                }
            }
        }
    }
}
