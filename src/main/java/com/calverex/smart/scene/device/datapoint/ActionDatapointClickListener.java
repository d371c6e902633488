/*
 * Routes a view click to one of two static handlers on ActionDatapointListActivity, choosing by
 * the kind fixed at construction and passing on the stored activity and the clicked view.
 */
package com.calverex.smart.scene.device.datapoint;

import android.view.View;

public final class ActionDatapointClickListener implements View.OnClickListener {
    public final int kind;
    public final ActionDatapointListActivity activity;

    public ActionDatapointClickListener(ActionDatapointListActivity actionDatapointListActivity, int i) {
        this.kind = i;
        this.activity = actionDatapointListActivity;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 selects the back handler; any other value, not just 1, falls through to the next
        // handler.
        switch (this.kind) {
            case 0:
                ActionDatapointListActivity.handleBackClick(this.activity, view);
                return;
            default:
                ActionDatapointListActivity.handleNextClick(this.activity, view);
                return;
        }
    }
}
