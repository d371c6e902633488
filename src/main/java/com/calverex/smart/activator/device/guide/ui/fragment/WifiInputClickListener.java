/*
 * Click listener for the Wi-Fi input fragment. Id 0 goes to the confirm button handler and any
 * other id to the toolbar close handler; each call passes the fragment and the clicked view.
 */
package com.calverex.smart.activator.device.guide.ui.fragment;

import android.view.View;

public final class WifiInputClickListener implements View.OnClickListener {
    public final int caseId;
    public final WifiInputFragment fragment;

    public WifiInputClickListener(WifiInputFragment wifiInputFragment, int constructorId) {
        this.caseId = constructorId;
        this.fragment = wifiInputFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.caseId) {
            case 0:
                WifiInputFragment.onConfirmButtonClicked(this.fragment, view);
                return;
            default:
                WifiInputFragment.onToolbarCloseClicked(this.fragment, view);
                return;
        }
    }
}
