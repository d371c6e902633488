/*
 * Routes clicks on the DeviceChooseActivity screen to one of two static handlers, picked by the
 * integer given at construction.
 */
package com.calverex.smart.scene.device.choose;

import android.view.View;

public final class DeviceChooseClickListener implements View.OnClickListener {
    public final int lambdaId;
    public final DeviceChooseActivity activity;

    public DeviceChooseClickListener(DeviceChooseActivity deviceChooseActivity, int i) {
        this.lambdaId = i;
        this.activity = deviceChooseActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Id 0 goes to the toolbar back handler; every other value, not only 1, falls through to
        // the back-arrow handler.
        switch (this.lambdaId) {
            case 0:
                DeviceChooseActivity.onToolbarBackClick(this.activity, view);
                return;
            default:
                DeviceChooseActivity.onBackArrowClick(this.activity, view);
                return;
        }
    }
}
