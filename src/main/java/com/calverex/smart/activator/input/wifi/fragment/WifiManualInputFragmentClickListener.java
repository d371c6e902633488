/*
 * Sends a click to WifiManualInputFragment.onPrimaryViewClick when actionId is 0 and to
 * onSecondaryViewClick for any other value, handing over the fragment stored at construction and
 * the clicked view; actionId cannot change after construction.
 */
package com.calverex.smart.activator.input.wifi.fragment;

import android.view.View;

public final class WifiManualInputFragmentClickListener implements View.OnClickListener {
    public final int actionId;
    public final WifiManualInputFragment fragment;

    public WifiManualInputFragmentClickListener(WifiManualInputFragment wifiManualInputFragment, int i) {
        this.actionId = i;
        this.fragment = wifiManualInputFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0:
                WifiManualInputFragment.onPrimaryViewClick(this.fragment, view);
                return;
            default:
                WifiManualInputFragment.onSecondaryViewClick(this.fragment, view);
                return;
        }
    }
}
