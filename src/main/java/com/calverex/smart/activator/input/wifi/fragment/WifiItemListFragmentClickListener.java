/*
 * Dispatches a click to one of seven static WifiItemListFragment handlers, chosen by the actionId
 * set at construction, and forwards the stored fragment and the clicked view. Because actionId and
 * fragment are final, one instance always calls the same handler on the same fragment.
 */
package com.calverex.smart.activator.input.wifi.fragment;

import android.view.View;

public final class WifiItemListFragmentClickListener implements View.OnClickListener {
    public final int actionId;
    public final WifiItemListFragment fragment;

    public WifiItemListFragmentClickListener(WifiItemListFragment wifiItemListFragment, int i) {
        this.actionId = i;
        this.fragment = wifiItemListFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0:
                WifiItemListFragment.onLeftActionClick(this.fragment, view);
                return;
            case 1:
                WifiItemListFragment.onRightActionClick(this.fragment, view);
                return;
            case 2:
                WifiItemListFragment.onRefreshWifiClick(this.fragment, view);
                return;
            case 3:
                WifiItemListFragment.onManualInputClick(this.fragment, view);
                return;
            case 4:
                WifiItemListFragment.onManualTipClick(this.fragment, view);
                return;
            case 5:
                WifiItemListFragment.onNotFindWifiClick(this.fragment, view);
                return;
            // Any actionId outside 0 to 5 lands here, so 6, and also 42 or -1, call
            // onChooseOtherHotspotClick.
            default:
                WifiItemListFragment.onChooseOtherHotspotClick(this.fragment, view);
                return;
        }
    }
}
