/*
 * Sends a quick-control toggle when the user flips a button. Kind 0 uses the Toggle control's own
 * command name, and other kinds send "heating". Both paths pass a ToggleStateCallback built from
 * the button, a code, the payload and the allow flag.
 */
package com.tuya.appsdk.sample.main

import android.view.HapticFeedbackConstants
import android.widget.CompoundButton
import com.calverex.smart.sdk.bean.DeviceBean

class QuickControlToggleListener(
    private val activity: MainSampleListActivity,
    private val device: DeviceBean,
    private val payload: Any?,
    private val allow: Boolean,
    private val kind: Int,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(
        button: CompoundButton,
        isChecked: Boolean,
    ) {
        when (kind) {
            0 -> {
                val control = payload as MainSampleListActivity.DeviceQuickControl
                // isPressed keeps programmatic rebinds from sending commands.
                if (button.isPressed) {
                    button.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                    button.isEnabled = false
                    activity.controlDevice(
                        device,
                        (control as MainSampleListActivity.DeviceQuickControl.Toggle).kind,
                        isChecked,
                        ToggleStateCallback(button, 0, control, allow),
                    )
                }
            }
            else -> {
                // The previous Boolean? state is forwarded unchanged to the callback with code 2.
                val previous = payload as Boolean?
                if (button.isPressed) {
                    button.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                    button.isEnabled = false
                    activity.controlDevice(
                        device,
                        "heating",
                        isChecked,
                        ToggleStateCallback(button, 2, previous, allow),
                    )
                }
            }
        }
    }
}
