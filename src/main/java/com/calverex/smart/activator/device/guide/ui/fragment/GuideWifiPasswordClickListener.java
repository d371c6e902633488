/*
 * Sends clicks from the guide Wi-Fi password input fragment to its static handlers. Id 0 goes to
 * back, id 1 to the switch handler, and any other id to next. The fragment and id are fixed at
 * construction.
 */
package com.calverex.smart.activator.device.guide.ui.fragment;

import android.view.View;

public final class GuideWifiPasswordClickListener implements View.OnClickListener {
    public final int caseId;
    public final GuideWifiPasswordInputFragment fragment;

    public GuideWifiPasswordClickListener(GuideWifiPasswordInputFragment guideWifiPasswordInputFragment, int constructorId) {
        this.caseId = constructorId;
        this.fragment = guideWifiPasswordInputFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.caseId) {
            case 0:
                GuideWifiPasswordInputFragment.onBackClick(this.fragment, view);
                return;
            case 1:
                GuideWifiPasswordInputFragment.onSwitchClick(this.fragment, view);
                return;
            default:
                GuideWifiPasswordInputFragment.onNextClick(this.fragment, view);
                return;
        }
    }
}
