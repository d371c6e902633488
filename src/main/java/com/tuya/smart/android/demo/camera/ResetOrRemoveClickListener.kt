/*
 * Runs the confirmed reset or removal of a device from either of two screens. The public
 * constructors set mode 0 for CameraSettingActivity and mode 1 for DeviceMgtControlActivity, so
 * each branch's cast matches. The reset flag chooses between resetFactory and removeDevice, and
 * the outcome goes to a callback built from the same activity. A null device means no call is
 * made.
 */
package com.tuya.smart.android.demo.camera

import android.content.DialogInterface
import androidx.appcompat.app.AppCompatActivity
import com.tuya.appsdk.sample.device.mgt.control.activity.DeviceMgtControlActivity

class ResetOrRemoveClickListener private constructor(
    mode: Int,
    private val reset: Boolean,
    private val activity: AppCompatActivity
) : DialogInterface.OnClickListener {
    private val mode = mode
    constructor(reset: Boolean, activity: CameraSettingActivity) : this(0, reset, activity)
    constructor(activity: DeviceMgtControlActivity, reset: Boolean) : this(1, reset, activity)
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (mode) {
            0 -> {
                val settingActivity = activity as CameraSettingActivity
                val callback = CameraSettingActivity.RemovalCallback(settingActivity)
                // This branch leaves the screen's buttons enabled while the request runs.
                if (reset) settingActivity.device?.resetFactory(callback) else settingActivity.device?.removeDevice(callback)
            }
            else -> {
                val controlActivity = activity as DeviceMgtControlActivity
                // Both buttons are disabled before the request is sent. Nothing in this class
                // enables them again.
                controlActivity.removeButton.isEnabled = false
                controlActivity.resetButton.isEnabled = false
                val callback = DeviceMgtControlActivity.DeviceActionCallback(controlActivity)
                if (reset) controlActivity.device?.resetFactory(callback) else controlActivity.device?.removeDevice(callback)
            }
        }
    }
}
