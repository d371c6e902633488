/*
 * Sends a click to one of two static handlers on InputManualCodeActivity, chosen by the integer
 * fixed at construction, so a single listener class can serve two different click actions on the
 * same screen.
 */
package com.calverex.smart.activator.matter.ui.ui;

import android.view.View;

public final class ManualCodeClickListener implements View.OnClickListener {
    public final int actionId;
    /**
     * Passed to whichever static handler runs, together with the clicked view.
     */
    public final InputManualCodeActivity activity;

    public ManualCodeClickListener(InputManualCodeActivity inputManualCodeActivity, int i) {
        this.actionId = i;
        this.activity = inputManualCodeActivity;
    }

    @Override
    public final void onClick(View view) {
        // 0 selects the back handler, any other id the next handler
        switch (this.actionId) {
            case 0:
                InputManualCodeActivity.onBackClick(this.activity, view);
                return;
            default:
                InputManualCodeActivity.onNextClick(this.activity, view);
                return;
        }
    }
}
