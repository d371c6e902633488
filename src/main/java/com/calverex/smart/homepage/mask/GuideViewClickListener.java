/*
 * Click listener that hands a tap to one of two static GuideView handlers, passing the stored
 * flag, guide view and clicked view; the action type chosen at construction decides which handler
 * runs.
 */
package com.calverex.smart.homepage.mask;

import android.view.View;

public final class GuideViewClickListener implements View.OnClickListener {
    public final int actionType;
    public final boolean flag;
    public final GuideView guideView;

    public GuideViewClickListener(boolean flag, GuideView guideView, int actionType) {
        this.actionType = actionType;
        this.flag = flag;
        this.guideView = guideView;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 selects the exit handler; every other value, not just 1, goes to the hide
        // handler.
        switch (this.actionType) {
            case 0:
                GuideView.handleDismissClickExit(this.flag, this.guideView, view);
                return;
            default:
                GuideView.handleDismissClickHide(this.flag, this.guideView, view);
                return;
        }
    }
}
