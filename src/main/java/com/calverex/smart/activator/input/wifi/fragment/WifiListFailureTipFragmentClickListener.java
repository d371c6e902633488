/*
 * Forwards a click to a static WifiListFailureTipFragment handler picked by the actionId set in
 * the constructor: 0 calls onPrimaryViewClick, and every other value, negatives included, calls
 * onSecondaryViewClick, each receiving the stored fragment and the clicked view.
 */
package com.calverex.smart.activator.input.wifi.fragment;

import android.view.View;

public final class WifiListFailureTipFragmentClickListener implements View.OnClickListener {
    public final int actionId;
    public final WifiListFailureTipFragment fragment;

    public WifiListFailureTipFragmentClickListener(WifiListFailureTipFragment wifiListFailureTipFragment, int i) {
        this.actionId = i;
        this.fragment = wifiListFailureTipFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0:
                WifiListFailureTipFragment.onPrimaryViewClick(this.fragment, view);
                return;
            default:
                WifiListFailureTipFragment.onSecondaryViewClick(this.fragment, view);
                return;
        }
    }
}
