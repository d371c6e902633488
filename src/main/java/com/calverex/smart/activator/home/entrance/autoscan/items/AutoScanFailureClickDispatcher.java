/*
 * Forwards a click to one of two static handlers on AutoScanFailureViewHolder, the help text
 * handler or the action button handler, chosen by the kind fixed at construction.
 */
package com.calverex.smart.activator.home.entrance.autoscan.items;

import android.view.View;

public final class AutoScanFailureClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final AutoScanFailureViewHolder holder;

    public AutoScanFailureClickDispatcher(AutoScanFailureViewHolder autoScanFailureViewHolder, int i) {
        this.kind = i;
        this.holder = autoScanFailureViewHolder;
    }

    @Override
    public final void onClick(View view) {
        // Only kind 0 reaches the help text handler, and every other value is treated as the
        // action button.
        switch (this.kind) {
            case 0:
                AutoScanFailureViewHolder.onHelpTextClick(this.holder, view);
                return;
            default:
                AutoScanFailureViewHolder.onActionButtonClick(this.holder, view);
                return;
        }
    }
}
