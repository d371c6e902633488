/*
 * Turns a user toggle into a "switch" command for the device. The button, row holder, position,
 * prior state and custom flag go into a DeviceControlCallback, which receives the command's
 * outcome.
 */
package com.tuya.appsdk.sample.main

import android.view.HapticFeedbackConstants
import android.widget.CompoundButton
import com.calverex.smart.sdk.bean.DeviceBean

/** Updates the gauge right away, then sends the switch command to the device. */
class DeviceSwitchListener(
    private val holder: MainSampleListActivity.DeviceAdapter.DeviceViewHolder,
    private val position: Int?,
    private val activity: MainSampleListActivity,
    private val device: DeviceBean,
    private val state: Boolean?,
    private val custom: Boolean,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        // isPressed skips programmatic setChecked calls, such as rebinding a recycled row, so only
        // a real touch sends a command.
        if (button.isPressed) {
            button.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
            // Disabling the button here keeps repeat taps from sending a second command while this
            // one is out.
            button.isEnabled = false
            holder.gauge?.setLevel(position, isChecked)
            activity.controlDevice(
                device,
                "switch",
                isChecked,
                DeviceControlCallback(
                    button,
                    state,
                    holder,
                    position,
                    custom,
                ),
            )
        }
    }
}
