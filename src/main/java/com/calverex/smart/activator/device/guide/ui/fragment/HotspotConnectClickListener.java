/*
 * Sends clicks from the hotspot connect fragment to its static handlers. Id 0 goes to ignore, id 1
 * to next, and any other id to toolbar close. Each call passes the fragment held since
 * construction and the clicked view.
 */
package com.calverex.smart.activator.device.guide.ui.fragment;

import android.view.View;

public final class HotspotConnectClickListener implements View.OnClickListener {
    public final int caseId;
    public final HotspotConnectFragment fragment;

    public HotspotConnectClickListener(HotspotConnectFragment hotspotConnectFragment, int constructorId) {
        this.caseId = constructorId;
        this.fragment = hotspotConnectFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.caseId) {
            case 0:
                HotspotConnectFragment.onIgnoreClick(this.fragment, view);
                return;
            case 1:
                HotspotConnectFragment.onNextClick(this.fragment, view);
                return;
            default:
                HotspotConnectFragment.onToolbarCloseClick(this.fragment, view);
                return;
        }
    }
}
