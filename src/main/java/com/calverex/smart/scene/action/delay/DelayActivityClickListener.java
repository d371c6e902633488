/*
 * One listener class serves two DelayActivity click targets. The id chosen at construction decides
 * whether a click goes to the action-bar handler or the delay-confirm handler, and each handler
 * receives the activity and the clicked view.
 */
package com.calverex.smart.scene.action.delay;

import android.view.View;

public final class DelayActivityClickListener implements View.OnClickListener {
    // Selects which DelayActivity click handler runs
    public final int id;
    public final DelayActivity activity;

    public DelayActivityClickListener(DelayActivity delayActivity, int id) {
        this.id = id;
        this.activity = delayActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.id) {
            case 0:
                DelayActivity.onActionBarClick(this.activity, view);
                break;
            // Any id other than 0 reaches the confirm handler, not only 1.
            default:
                DelayActivity.onDelayConfirmClick(this.activity, view);
                break;
        }
    }
}
