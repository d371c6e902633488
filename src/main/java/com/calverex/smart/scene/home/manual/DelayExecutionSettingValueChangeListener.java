/*
 * Forwards a ThingPicker value change to either the hour or the minute handler on
 * DelayExecutionSettingDialogFragment, chosen by the action code fixed at construction. The picker
 * and its old and new values are passed on unchanged.
 */
package com.calverex.smart.scene.home.manual;

import com.calverex.smart.widget.ThingPicker;

public final class DelayExecutionSettingValueChangeListener implements ThingPicker.OnValueChangeListener {
    // Selects which picker handler the change is forwarded to.
    public final int action;
    public final DelayExecutionSettingDialogFragment fragment;

    public DelayExecutionSettingValueChangeListener(DelayExecutionSettingDialogFragment delayExecutionSettingDialogFragment, int action) {
        this.action = action;
        this.fragment = delayExecutionSettingDialogFragment;
    }

    @Override
    public final void onValueChange(ThingPicker thingPicker, int oldVal, int newVal) {
        switch (this.action) {
            case 0:
                DelayExecutionSettingDialogFragment.onHourPickerChanged(this.fragment, thingPicker, oldVal, newVal);
                return;
            // Every action other than 0 reaches the minute handler; for example, action 1 or
            // action 5 both update minutes.
            default:
                DelayExecutionSettingDialogFragment.onMinutePickerChanged(this.fragment, thingPicker, oldVal, newVal);
                return;
        }
    }
}
