/*
 * Forwards a click to one of three ElectionGatewayActivity handlers, chosen by the kind code fixed
 * at construction, passing along the activity and the clicked view.
 */
package com.calverex.smart.device_detail;

import android.view.View;

public final class ElectionGatewayClickListener implements View.OnClickListener {
    public final int kind;
    public final ElectionGatewayActivity activity;

    public ElectionGatewayClickListener(ElectionGatewayActivity electionGatewayActivity, int i) {
        this.kind = i;
        this.activity = electionGatewayActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Kinds 0 and 1 pick the primary and secondary handlers; every other value, not just 2,
        // falls to the gateway-tip footer handler.
        switch (this.kind) {
            case 0:
                ElectionGatewayActivity.onPrimaryViewClick(this.activity, view);
                break;
            case 1:
                ElectionGatewayActivity.onSecondaryViewClick(this.activity, view);
                break;
            default:
                ElectionGatewayActivity.onGatewayTipFootClick(this.activity, view);
                break;
        }
    }
}
