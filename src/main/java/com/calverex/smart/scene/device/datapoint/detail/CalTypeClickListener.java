/*
 * Sends a click on a DeviceCalTypeActivity button to one of two static handlers, chosen by the
 * mode fixed when the listener is built.
 */
package com.calverex.smart.scene.device.datapoint.detail;

import android.view.View;

/**
 * OnClickListener for the DeviceCalTypeActivity buttons, dispatching by mode.
 */
public final class CalTypeClickListener implements View.OnClickListener {
    public final int mode;
    public final DeviceCalTypeActivity activity;

    public CalTypeClickListener(DeviceCalTypeActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Any nonzero mode goes to onNextClicked, so modes 1 and 5 act the same; only 0 reaches
        // onBackClicked.
        if (mode != 0) {
            DeviceCalTypeActivity.onNextClicked(activity, v);
        } else {
            DeviceCalTypeActivity.onBackClicked(activity, v);
        }
    }
}
