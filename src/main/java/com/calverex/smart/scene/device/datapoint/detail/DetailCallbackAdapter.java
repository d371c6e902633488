/*
 * Routes framework callbacks to static handlers on a stored target, chosen by an integer mode. An
 * activity result goes to the condition-detail activity, and a number-picker change goes to the
 * hour, minute or second handler of the value-type fragment. The target's type must match the
 * callback it receives, or the cast throws ClassCastException.
 */
package com.calverex.smart.scene.device.datapoint.detail;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.calverex.smart.uispecs.component.NumberPicker;

public final class DetailCallbackAdapter implements NumberPicker.OnValueChangeListener, ActivityResultCallback {
    public final int mode;
    public final Object target;

    public DetailCallbackAdapter(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onActivityResult(Object result) {
        DeviceConditionDetailActivity.onCalTypeResult((DeviceConditionDetailActivity) this.target, (ActivityResult) result);
    }

    @Override
    public void onValueChange(NumberPicker numberPicker, int oldValue, int newValue) {
        // Mode 0 selects hours and 1 selects minutes; any other value, such as 2 or -1, selects
        // seconds.
        int currentMode = this.mode;
        if (currentMode == 0) {
            DeviceValueTypeFragment.onHourPickerChanged((DeviceValueTypeFragment) this.target, numberPicker, oldValue, newValue);
        } else if (currentMode != 1) {
            DeviceValueTypeFragment.onSecondPickerChanged((DeviceValueTypeFragment) this.target, numberPicker, oldValue, newValue);
        } else {
            DeviceValueTypeFragment.onMinutePickerChanged((DeviceValueTypeFragment) this.target, numberPicker, oldValue, newValue);
        }
    }
}
