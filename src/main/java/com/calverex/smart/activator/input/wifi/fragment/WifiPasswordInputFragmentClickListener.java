/*
 * Maps a click to one of three static WifiPasswordInputFragment handlers according to the actionId
 * fixed in the constructor, and passes the stored fragment and the clicked view.
 */
package com.calverex.smart.activator.input.wifi.fragment;

import android.view.View;

public final class WifiPasswordInputFragmentClickListener implements View.OnClickListener {
    public final int actionId;
    public final WifiPasswordInputFragment fragment;

    public WifiPasswordInputFragmentClickListener(WifiPasswordInputFragment wifiPasswordInputFragment, int i) {
        this.actionId = i;
        this.fragment = wifiPasswordInputFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0:
                WifiPasswordInputFragment.handleBackClick(this.fragment, view);
                return;
            case 1:
                WifiPasswordInputFragment.handleNextClick(this.fragment, view);
                return;
            // Every actionId except 0 and 1 ends here, so both 2 and an unexpected 5 call
            // handleTogglePasswordClick.
            default:
                WifiPasswordInputFragment.handleTogglePasswordClick(this.fragment, view);
                return;
        }
    }
}
