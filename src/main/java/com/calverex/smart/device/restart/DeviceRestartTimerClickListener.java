/*
 * Routes clicks for DeviceRestartTimerSettingActivity to a static handler by type: 0 calls
 * onItemClick and every other value calls onSecondItemClick. Both receive the activity captured at
 * construction and the clicked view, so one class can serve several views.
 */
package com.calverex.smart.device.restart;

import android.view.View;

public final class DeviceRestartTimerClickListener implements View.OnClickListener {
    public final int type;
    public final DeviceRestartTimerSettingActivity activity;

    public DeviceRestartTimerClickListener(DeviceRestartTimerSettingActivity deviceRestartTimerSettingActivity, int i) {
        this.type = i;
        this.activity = deviceRestartTimerSettingActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                DeviceRestartTimerSettingActivity.onItemClick(this.activity, view);
                return;
            default:
                DeviceRestartTimerSettingActivity.onSecondItemClick(this.activity, view);
                return;
        }
    }
}
