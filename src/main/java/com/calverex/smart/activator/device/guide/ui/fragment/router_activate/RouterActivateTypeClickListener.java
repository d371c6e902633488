/*
 * Forwards a view click to one of three static click handlers on RouterActivateTypeFragment,
 * passing along the fragment and connection-type bean captured at construction; the integer type
 * fixed in the constructor picks which handler runs.
 */
package com.calverex.smart.activator.device.guide.ui.fragment.router_activate;

import android.view.View;

import com.calverex.smart.sdk.bean.ConnectTypeBean;

public final class RouterActivateTypeClickListener implements View.OnClickListener {
    public final int type;
    public final RouterActivateTypeFragment fragment;
    public final ConnectTypeBean bean;

    public RouterActivateTypeClickListener(RouterActivateTypeFragment routerActivateTypeFragment, ConnectTypeBean connectTypeBean, int i) {
        this.type = i;
        this.fragment = routerActivateTypeFragment;
        this.bean = connectTypeBean;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.type;
        // Type 0 goes to the first handler and 1 to the second; any other value, including
        // negatives or 2, falls through to the third.
        if (i == 0) {
            RouterActivateTypeFragment.onFirstConnectTypeClick(this.fragment, this.bean, view);
        } else if (i == 1) {
            RouterActivateTypeFragment.onSecondConnectTypeClick(this.fragment, this.bean, view);
        } else {
            RouterActivateTypeFragment.onThirdConnectTypeClick(this.fragment, this.bean, view);
        }
    }
}
