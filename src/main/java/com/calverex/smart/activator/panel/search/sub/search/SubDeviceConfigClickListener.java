/*
 * Forwards a view click to one of three static handlers on SubDeviceConfigSearchActivity, picked
 * by the action code given at construction, so one listener class can serve several buttons.
 */
package com.calverex.smart.activator.panel.search.sub.search;

import android.view.View;

public final class SubDeviceConfigClickListener implements View.OnClickListener {
    // Selects which activity handler this listener forwards to
    public final int action;
    public final SubDeviceConfigSearchActivity activity;

    public SubDeviceConfigClickListener(SubDeviceConfigSearchActivity activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        if (i == 0) {
            SubDeviceConfigSearchActivity.onSeeHelpClick(this.activity, view);
        } else if (i != 1) {
            SubDeviceConfigSearchActivity.onBackPressClick(this.activity, view);
        } else {
            SubDeviceConfigSearchActivity.onCompleteClick(this.activity, view);
        }
    }
}
