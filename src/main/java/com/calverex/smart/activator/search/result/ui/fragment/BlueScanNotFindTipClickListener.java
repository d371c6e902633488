/*
 * Sends a click to the primary or secondary static handler of BlueScanNotFindTipFragment. The
 * action code given at construction chooses which, and the stored fragment and the clicked view
 * are forwarded.
 */
package com.calverex.smart.activator.search.result.ui.fragment;

import android.view.View;

public final class BlueScanNotFindTipClickListener implements View.OnClickListener {
    public final int action;
    public final BlueScanNotFindTipFragment fragment;

    public BlueScanNotFindTipClickListener(BlueScanNotFindTipFragment blueScanNotFindTipFragment, int action) {
        this.action = action;
        this.fragment = blueScanNotFindTipFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                BlueScanNotFindTipFragment.onPrimaryClick(this.fragment, view);
                return;
            // Code 0 is the primary action; every other code falls through to the secondary one.
            default:
                BlueScanNotFindTipFragment.onSecondaryClick(this.fragment, view);
                return;
        }
    }
}
