/*
 * Sends clicks in the device reset full mode fragment to its static handlers. Ids 0, 1 and 2 reach
 * the video, next and checkbox row handlers, and any other id reaches the manual handler. Each
 * instance holds one fragment and one fixed id, so every target handler needs its own instance.
 */
package com.calverex.smart.activator.device.guide.ui.fragment;

import android.view.View;

public final class DeviceResetFullModeClickListener implements View.OnClickListener {
    public final int caseId;
    public final DeviceResetFullModeFragment fragment;

    public DeviceResetFullModeClickListener(DeviceResetFullModeFragment deviceResetFullModeFragment, int constructorId) {
        this.caseId = constructorId;
        this.fragment = deviceResetFullModeFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.caseId) {
            case 0:
                DeviceResetFullModeFragment.onVideoClick(this.fragment, view);
                return;
            case 1:
                DeviceResetFullModeFragment.onNextClick(this.fragment, view);
                return;
            case 2:
                DeviceResetFullModeFragment.onCheckBoxRowClick(this.fragment, view);
                return;
            default:
                DeviceResetFullModeFragment.onManualClick(this.fragment, view);
                return;
        }
    }
}
