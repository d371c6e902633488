/*
 * Sends a click to the close or confirm static handler of SearchDeviceExistFragment. The action
 * code chosen when the listener is built selects the handler, and the stored fragment and view are
 * passed through.
 */
package com.calverex.smart.activator.search.result.ui.fragment;

import android.view.View;

public final class SearchDeviceExistClickListener implements View.OnClickListener {
    public final int action;
    public final SearchDeviceExistFragment fragment;

    public SearchDeviceExistClickListener(SearchDeviceExistFragment searchDeviceExistFragment, int action) {
        this.action = action;
        this.fragment = searchDeviceExistFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                SearchDeviceExistFragment.onCloseClick(this.fragment, view);
                return;
            // Every code except 0 confirms, so only code 0 reaches the close handler.
            default:
                SearchDeviceExistFragment.onConfirmClick(this.fragment, view);
                return;
        }
    }
}
