/*
 * Sends clicks from the device reset fragment to its static handlers. Id 0 closes, id 1 goes to
 * the change handler, and any other id moves on to the confirm protocol step. The fragment is
 * fixed at construction and passed with every click.
 */
package com.calverex.smart.activator.device.guide.ui.fragment;

import android.view.View;

public final class DeviceResetClickListener implements View.OnClickListener {
    public final int caseId;
    public final DeviceResetFragment fragment;

    public DeviceResetClickListener(DeviceResetFragment deviceResetFragment, int constructorId) {
        this.caseId = constructorId;
        this.fragment = deviceResetFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.caseId) {
            case 0:
                DeviceResetFragment.onCloseClick(this.fragment, view);
                return;
            case 1:
                DeviceResetFragment.onChangeClick(this.fragment, view);
                return;
            default:
                DeviceResetFragment.navigateToConfirmProtocol(this.fragment, view);
                return;
        }
    }
}
