/*
 * Sends clicks from the static IP input fragment to its static handlers. Id 0 opens the Wi-Fi list
 * handling, 1 toggles the password, and 2 goes to next. Any other id goes to toolbar close. The
 * fragment and id stay fixed for the listener's whole life.
 */
package com.calverex.smart.activator.device.guide.ui.fragment;

import android.view.View;

public final class StaticIPInputClickListener implements View.OnClickListener {
    public final int caseId;
    public final StaticIPInputFragment fragment;

    public StaticIPInputClickListener(StaticIPInputFragment staticIPInputFragment, int constructorId) {
        this.caseId = constructorId;
        this.fragment = staticIPInputFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.caseId) {
            case 0:
                StaticIPInputFragment.handleWifiListClick(this.fragment, view);
                return;
            case 1:
                StaticIPInputFragment.handlePasswordToggleClick(this.fragment, view);
                return;
            case 2:
                StaticIPInputFragment.handleNextClick(this.fragment, view);
                return;
            default:
                StaticIPInputFragment.handleToolbarCloseClick(this.fragment, view);
                return;
        }
    }
}
