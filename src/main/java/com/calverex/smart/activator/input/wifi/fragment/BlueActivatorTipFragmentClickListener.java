/*
 * Routes a click to one of two static handlers on BlueActivatorTipFragment, picked by the actionId
 * fixed at construction: 0 goes to onPrimaryViewClick and every other value, such as 1 or -1, goes
 * to onSecondaryViewClick, with the stored fragment and the clicked view passed through.
 */
package com.calverex.smart.activator.input.wifi.fragment;

import android.view.View;

public final class BlueActivatorTipFragmentClickListener implements View.OnClickListener {
    public final int actionId;
    public final BlueActivatorTipFragment fragment;

    public BlueActivatorTipFragmentClickListener(BlueActivatorTipFragment blueActivatorTipFragment, int i) {
        this.actionId = i;
        this.fragment = blueActivatorTipFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0:
                BlueActivatorTipFragment.onPrimaryViewClick(this.fragment, view);
                return;
            default:
                BlueActivatorTipFragment.onSecondaryViewClick(this.fragment, view);
                return;
        }
    }
}
