/*
 * Sends a click to one of seven static handlers on ThingDeviceStateView, chosen by the action code
 * given at construction. Codes 0 to 5 go to add device, scan QR code, edit info, fail, strong-bind
 * fail and cancel in that order. Any other value goes to retry.
 */
package com.calverex.smart.activator.search.result.ui.view;

import android.view.View;

public final class ThingDeviceStateClickListener implements View.OnClickListener {
    public final int action;
    public final ThingDeviceStateView stateView;

    public ThingDeviceStateClickListener(ThingDeviceStateView thingDeviceStateView, int action) {
        this.action = action;
        this.stateView = thingDeviceStateView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Each code must match the view it was attached to, because the switch picks a handler
        // only from the number.
        switch (this.action) {
            case 0:
                ThingDeviceStateView.dispatchAddDeviceClick(this.stateView, view);
                return;
            case 1:
                ThingDeviceStateView.dispatchScanQRCodeClick(this.stateView, view);
                return;
            case 2:
                ThingDeviceStateView.dispatchEditInfoClick(this.stateView, view);
                return;
            case 3:
                ThingDeviceStateView.dispatchFailClick(this.stateView, view);
                return;
            case 4:
                ThingDeviceStateView.dispatchStrongBindFailClick(this.stateView, view);
                return;
            case 5:
                ThingDeviceStateView.dispatchCancelClick(this.stateView, view);
                return;
            // Codes 6 and above, and negative codes, all become a retry click.
            default:
                ThingDeviceStateView.dispatchRetryClick(this.stateView, view);
                return;
        }
    }
}
