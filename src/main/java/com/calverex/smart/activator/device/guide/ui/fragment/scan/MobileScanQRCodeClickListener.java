/*
 * Routes a button click to one of two static handlers on MoblieScanDeviceQRCodeFragment, picking
 * the handler by the integer type set at construction.
 */
package com.calverex.smart.activator.device.guide.ui.fragment.scan;

import android.view.View;

public final class MobileScanQRCodeClickListener implements View.OnClickListener {
    public final int type;
    public final MoblieScanDeviceQRCodeFragment fragment;

    public MobileScanQRCodeClickListener(MoblieScanDeviceQRCodeFragment moblieScanDeviceQRCodeFragment, int i) {
        this.type = i;
        this.fragment = moblieScanDeviceQRCodeFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The test is against 0, so any nonzero type, such as 5 or -1, selects the second handler.
        if (this.type != 0) {
            MoblieScanDeviceQRCodeFragment.onSecondButtonClick(this.fragment, view);
        } else {
            MoblieScanDeviceQRCodeFragment.onFirstButtonClick(this.fragment, view);
        }
    }
}
