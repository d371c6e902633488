/*
 * Click listener that forwards a click to one of two static handlers on
 * PanelCallerLoadingActivity, chosen by the action code fixed at construction: 0 goes to
 * onPrimaryClick, any other value to onSecondaryClick.
 */
package com.calverex.smart.panelcaller;

import android.view.View;

public final class LoadingClickListener implements View.OnClickListener {
    public final int action;
    public final PanelCallerLoadingActivity loadingActivity;

    public LoadingClickListener(PanelCallerLoadingActivity activity, int  action) {
        this.action = action;
        this.loadingActivity = activity;
    }

    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                PanelCallerLoadingActivity.onPrimaryClick(this.loadingActivity, view);
                return;
            default:
                PanelCallerLoadingActivity.onSecondaryClick(this.loadingActivity, view);
        }
    }
}
