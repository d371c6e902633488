/*
 * Forwards NumberPicker value changes to one of three static DeviceCalTypeActivity handlers,
 * chosen by mode. The same int array reference is passed on each call, together with the picker
 * and its old and new values, so every handler sees the array this listener was built with.
 */
package com.calverex.smart.scene.device.datapoint.detail;

import com.calverex.smart.uispecs.component.NumberPicker;

/**
 * OnValueChangeListener for the DeviceCalTypeActivity pickers, dispatching by mode.
 */
public final class CalTypeValueChangeListener implements NumberPicker.OnValueChangeListener {
    public final int mode;
    public final DeviceCalTypeActivity activity;
    public final int[] values;

    /**
     * The two-argument form fixes mode at 2, which falls to the default branch and so always calls
     * onHmsMinuteChanged.
     */
    public CalTypeValueChangeListener(DeviceCalTypeActivity activity, int[] values) {
        this.mode = 2;
        this.activity = activity;
        this.values = values;
    }

    public CalTypeValueChangeListener(int[] values, DeviceCalTypeActivity activity, int mode) {
        this.mode = mode;
        this.values = values;
        this.activity = activity;
    }

    @Override
    public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Mode 0 calls onMsMinuteChanged and mode 1 calls onHmsHourChanged; every other value,
        // such as 2, 7 or -1, calls onHmsMinuteChanged.
        switch (mode) {
            case 0:
                DeviceCalTypeActivity.onMsMinuteChanged(activity, values, picker, oldVal, newVal);
                break;
            case 1:
                DeviceCalTypeActivity.onHmsHourChanged(activity, values, picker, oldVal, newVal);
                break;
            default:
                DeviceCalTypeActivity.onHmsMinuteChanged(activity, values, picker, oldVal, newVal);
                break;
        }
    }
}
