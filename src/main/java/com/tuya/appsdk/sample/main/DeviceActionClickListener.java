/*
 * Click handler that opens the given device through the activity. Mode 0 opens it directly, and
 * every other mode plays haptic feedback first.
 */
package com.tuya.appsdk.sample.main;

import android.view.View;

import com.calverex.smart.sdk.bean.DeviceBean;

public final class DeviceActionClickListener implements View.OnClickListener {
    public final int mode;
    public final DeviceBean device;
    public final MainSampleListActivity activity;

    public DeviceActionClickListener(MainSampleListActivity activity, DeviceBean device, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.device = device;
    }

    @Override
    public void onClick(View view) {
        // Mode 1 and the default branch run identical steps. The constant 1 is
        // HapticFeedbackConstants.VIRTUAL_KEY.
        switch (mode) {
            case 0 -> activity.openDevice(device);
            case 1 -> {
                view.performHapticFeedback(1);
                activity.openDevice(device);
            }
            default -> {
                view.performHapticFeedback(1);
                activity.openDevice(device);
            }
        }
    }
}
