/*
 * Sends clicks from the router connect fragment to its static handlers. Id 0 goes to close, id 1
 * to reconnect, and any other id to next. Each call passes the fragment held since construction
 * and the clicked view.
 */
package com.calverex.smart.activator.device.guide.ui.fragment;

import android.view.View;

public final class RouterConnectClickListener implements View.OnClickListener {
    public final int caseId;
    public final RouterConnectFragment fragment;

    public RouterConnectClickListener(RouterConnectFragment routerConnectFragment, int constructorId) {
        this.caseId = constructorId;
        this.fragment = routerConnectFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.caseId) {
            case 0:
                RouterConnectFragment.onCloseClick(this.fragment, view);
                return;
            case 1:
                RouterConnectFragment.onReconnectClick(this.fragment, view);
                return;
            default:
                RouterConnectFragment.onNextClick(this.fragment, view);
                return;
        }
    }
}
