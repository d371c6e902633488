/*
 * Sends clicks in the device reset step mode fragment to one of five static handlers. Id 0 goes to
 * next, 1 to back, 2 to the checkbox area and 3 to close. Any id outside 0 to 3, negative ones
 * included, goes to the guide handler.
 */
package com.calverex.smart.activator.device.guide.ui.fragment;

import android.view.View;

public final class DeviceResetStepModeClickListener implements View.OnClickListener {
    public final int caseId;
    public final DeviceResetStepModeFragment fragment;

    public DeviceResetStepModeClickListener(DeviceResetStepModeFragment deviceResetStepModeFragment, int constructorId) {
        this.caseId = constructorId;
        this.fragment = deviceResetStepModeFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.caseId) {
            case 0:
                DeviceResetStepModeFragment.onNextClick(this.fragment, view);
                return;
            case 1:
                DeviceResetStepModeFragment.onBackClick(this.fragment, view);
                return;
            case 2:
                DeviceResetStepModeFragment.onCheckBoxAreaClick(this.fragment, view);
                return;
            case 3:
                DeviceResetStepModeFragment.onCloseClick(this.fragment, view);
                return;
            default:
                DeviceResetStepModeFragment.onGuideClick(this.fragment, view);
                return;
        }
    }
}
