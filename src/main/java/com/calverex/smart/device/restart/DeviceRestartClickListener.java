/*
 * Forwards a view click to one of two static handlers on DeviceRestartActivity, chosen by the type
 * given at construction. Type 0 calls onItemClick and every other value calls onSecondItemClick;
 * both receive the held activity and the clicked view.
 */
package com.calverex.smart.device.restart;

import android.view.View;

public final class DeviceRestartClickListener implements View.OnClickListener {
    public final int type;
    public final DeviceRestartActivity activity;

    public DeviceRestartClickListener(DeviceRestartActivity deviceRestartActivity, int i) {
        this.type = i;
        this.activity = deviceRestartActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                DeviceRestartActivity.onItemClick(this.activity, view);
                return;
            default:
                DeviceRestartActivity.onSecondItemClick(this.activity, view);
                return;
        }
    }
}
