/*
 * Routes a click to one of three static handlers on DeviceFilterDialogFragment, chosen by the id
 * fixed at construction, so one listener class serves the close, reset and confirm actions.
 */
package com.calverex.smart.scene.home.optimize.filter;

import android.view.View;

public final class DeviceFilterClickListener implements View.OnClickListener {
    public final int id;
    public final DeviceFilterDialogFragment fragment;

    public DeviceFilterClickListener(DeviceFilterDialogFragment deviceFilterDialogFragment, int i) {
        this.id = i;
        this.fragment = deviceFilterDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        // Id 0 closes and 1 resets; any other value confirms, not only 2.
        switch (this.id) {
            case 0:
                DeviceFilterDialogFragment.onCloseClick(this.fragment, view);
                return;
            case 1:
                DeviceFilterDialogFragment.onResetClick(this.fragment, view);
                return;
            default:
                DeviceFilterDialogFragment.onConfirmClick(this.fragment, view);
                return;
        }
    }
}
