/*
 * Forwards each click to one of four static handlers on ActivatorHomeActivity, chosen by the kind
 * fixed at construction: scan icon, search icon, tip view or search box.
 */
package com.calverex.smart.activator.home.entrance.activity;

import android.view.View;

public final class ActivatorHomeClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final ActivatorHomeActivity activity;

    public ActivatorHomeClickDispatcher(ActivatorHomeActivity activatorHomeActivity, int i) {
        this.kind = i;
        this.activity = activatorHomeActivity;
    }

    @Override
    public final void onClick(View view) {
        // Kinds 0 to 2 are matched explicitly, and any other value, negatives included, goes to
        // the search box handler.
        switch (this.kind) {
            case 0:
                ActivatorHomeActivity.forwardScanIconClick(this.activity, view);
                return;
            case 1:
                ActivatorHomeActivity.forwardSearchIconClick(this.activity, view);
                return;
            case 2:
                ActivatorHomeActivity.forwardTipViewClick(this.activity, view);
                return;
            default:
                ActivatorHomeActivity.forwardSearchBoxClick(this.activity, view);
                return;
        }
    }
}
