/*
 * Click listener for the home Wi-Fi choose fragment. Id 0 goes to the next handler and any other
 * id to the toolbar close handler; each call passes the fragment and the clicked view.
 */
package com.calverex.smart.activator.device.guide.ui.fragment;

import android.view.View;

public final class HomeWifiChooseClickListener implements View.OnClickListener {
    public final int caseId;
    public final HomeWifiChooseFragment fragment;

    public HomeWifiChooseClickListener(HomeWifiChooseFragment homeWifiChooseFragment, int constructorId) {
        this.caseId = constructorId;
        this.fragment = homeWifiChooseFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.caseId) {
            case 0:
                HomeWifiChooseFragment.onNextClick(this.fragment, view);
                return;
            default:
                HomeWifiChooseFragment.onToolbarCloseClick(this.fragment, view);
                return;
        }
    }
}
