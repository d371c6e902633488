/*
 * Sends a click on SearchDeviceListFragment either to its system-bar close handler or to its done
 * handler. The action code supplied at construction chooses between them, and the fragment and
 * view are handed over unchanged.
 */
package com.calverex.smart.activator.search.result.ui.fragment;

import android.view.View;

public final class SearchDeviceListClickListener implements View.OnClickListener {
    public final int action;
    public final SearchDeviceListFragment fragment;

    public SearchDeviceListClickListener(SearchDeviceListFragment searchDeviceListFragment, int action) {
        this.action = action;
        this.fragment = searchDeviceListFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                SearchDeviceListFragment.forwardInitSystemBarCloseClick(this.fragment, view);
                return;
            // Any code other than 0 is taken as the done button.
            default:
                SearchDeviceListFragment.forwardInitViewDoneClick(this.fragment, view);
                return;
        }
    }
}
