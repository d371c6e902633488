/*
 * Forwards a click to one of two static handlers on AutoScanSearchFailureItemView, picked by the
 * type fixed at construction, and passes along both the item view and the clicked view.
 */
package com.calverex.smart.activator.home.entrance.autoscan.itemview;

import android.view.View;

public final class AutoScanFailureClickListener implements View.OnClickListener {

    // selects which click handler of the item view is invoked
    public final int type;
    public final AutoScanSearchFailureItemView itemView;

    public AutoScanFailureClickListener(AutoScanSearchFailureItemView view, int i) {
        this.type = i;
        this.itemView = view;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only 0 selects the first handler; any other value, negative ones included, selects the
        // second.
        switch (this.type) {
            case 0:
                AutoScanSearchFailureItemView.onFirstViewClick(this.itemView, view);
                break;
            default:
                AutoScanSearchFailureItemView.onSecondViewClick(this.itemView, view);
                break;
        }
    }
}
