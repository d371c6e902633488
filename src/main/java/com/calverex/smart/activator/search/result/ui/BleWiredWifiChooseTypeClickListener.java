/*
 * Forwards a click to one of three static handlers on BleWiredWifiChooseTypeActivity, passing the
 * stored activity and the clicked view; the action id fixed at construction picks the handler.
 */
package com.calverex.smart.activator.search.result.ui;

import android.view.View;

public final class BleWiredWifiChooseTypeClickListener implements View.OnClickListener {

    public final int actionId;

    public final BleWiredWifiChooseTypeActivity activity;

    public BleWiredWifiChooseTypeClickListener(BleWiredWifiChooseTypeActivity bleWiredWifiChooseTypeActivity, int i) {
        this.actionId = i;
        this.activity = bleWiredWifiChooseTypeActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0:
                BleWiredWifiChooseTypeActivity.onCancelChooseClick(this.activity, view);
                return;
            case 1:
                BleWiredWifiChooseTypeActivity.onWiredChoiceClick(this.activity, view);
                return;
            // Every id other than 0 and 1, negatives included, reaches the wireless handler.
            default:
                BleWiredWifiChooseTypeActivity.onWirelessChoiceClick(this.activity, view);
                return;
        }
    }
}
