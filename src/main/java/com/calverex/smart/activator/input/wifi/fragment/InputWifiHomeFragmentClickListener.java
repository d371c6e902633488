/*
 * Dispatches a click to one of four static InputWifiHomeFragment handlers, chosen by the actionId
 * given to the constructor, and passes along the stored fragment and the clicked view.
 */
package com.calverex.smart.activator.input.wifi.fragment;

import android.view.View;

public final class InputWifiHomeFragmentClickListener implements View.OnClickListener {
    public final int actionId;
    public final InputWifiHomeFragment fragment;

    public InputWifiHomeFragmentClickListener(InputWifiHomeFragment inputWifiHomeFragment, int i) {
        this.actionId = i;
        this.fragment = inputWifiHomeFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0:
                InputWifiHomeFragment.onSkipButtonClick(this.fragment, view);
                return;
            case 1:
                InputWifiHomeFragment.onConfirmButtonClick(this.fragment, view);
                return;
            case 2:
                InputWifiHomeFragment.onToolbarLeftClick(this.fragment, view);
                return;
            // Catches every actionId other than 0, 1 and 2, so 3 and any out-of-range value such
            // as 9 both reach onToolbarRightClick.
            default:
                InputWifiHomeFragment.onToolbarRightClick(this.fragment, view);
                return;
        }
    }
}
