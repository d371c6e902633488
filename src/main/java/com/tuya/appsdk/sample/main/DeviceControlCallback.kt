/*
 * Handles the result of a device quick control, with behaviour chosen by which constructor built
 * it. The mode-selector form looks up the chosen mode string, disables the holder's more button
 * and sends a work_mode command with a result callback. The switch form restores the switch and
 * gauge when given false. Either way, the switch form then sets the switch's enabled state from
 * the stored flag.
 */
package com.tuya.appsdk.sample.main

import android.widget.CompoundButton
import com.calverex.smart.sdk.bean.DeviceBean
import com.tuya.appsdk.sample.main.MainSampleListActivity.DeviceAdapter.DeviceViewHolder
import com.tuya.appsdk.sample.main.MainSampleListActivity.DeviceQuickControl

/**
 * kind 0 is the mode-selector form and kind 1 the switch form; control, activity and bean are
 * untyped here and are cast back in invoke according to kind.
 */
class DeviceControlCallback private constructor(
    private val kind: Int,
    private val holder: DeviceViewHolder,
    private val enabled: Boolean,
    private val control: Any?,
    private val activity: Any?,
    private val bean: Any?,
) : Function1<Any, Unit> {
    /**
     * In this form activity holds the switch's prior checked state and bean its prior gauge level,
     * as invoke reads them.
     */
    constructor(
        button: CompoundButton,
        activity: Boolean?,
        holder: DeviceViewHolder,
        bean: Int?,
        enabled: Boolean,
    ) : this(1, holder, enabled, button, activity, bean)

    constructor(
        control: DeviceQuickControl,
        holder: DeviceViewHolder,
        activity: MainSampleListActivity,
        bean: DeviceBean,
        enabled: Boolean,
    ) : this(0, holder, enabled, control, activity, bean)

    override fun invoke(value: Any) {
        when (kind) {
            0 -> {
                val quickControl = control as DeviceQuickControl
                val moreButton = holder.moreButton
                val activity = activity as MainSampleListActivity
                val device = bean as DeviceBean
                val modeValue = value as String
                val datapointId = (quickControl as DeviceQuickControl.ModeSelector).modeValues[modeValue]
                // A mode string missing from modeValues yields null, and then nothing is sent and
                // the button stays enabled.
                if (datapointId != null) {
                    moreButton.isEnabled = false
                    moreButton.alpha = 0.58f
                    activity.sendDeviceCommand(
                        device,
                        "work_mode",
                        datapointId,
                        DeviceControlResultCallback(
                            holder,
                            1,
                            quickControl,
                            enabled,
                        ),
                    )
                }
            }
            else -> {
                val boostSwitch = control as CompoundButton
                val wasChecked = activity as Boolean?
                val previousLevel = bean as Int?
                val controlActive = value as Boolean
                if (!controlActive) {
                    // Detaching the listener first keeps the programmatic isChecked change from
                    // firing the change listener again.
                    boostSwitch.setOnCheckedChangeListener(null)
                    boostSwitch.isChecked = wasChecked == true
                    // Only an explicit false counts as off for the gauge: a null wasChecked
                    // restores the switch unchecked but passes true here.
                    holder.gaugeView?.setLevel(previousLevel, wasChecked != false)
                }
                boostSwitch.isEnabled = enabled
            }
        }
    }
}
