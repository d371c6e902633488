/*
 * Routes a click to one of four static ShareValidationDialog handlers, chosen by an integer fixed
 * at construction. This lets one listener class serve several views of the same dialog.
 */
package com.calverex.smart.sharedevice.ui.fragment;

import android.view.View;

public final class ShareValidationClickListener implements View.OnClickListener {
    public final int actionId;
    public final ShareValidationDialog dialog;

    public ShareValidationClickListener(ShareValidationDialog shareValidationDialog, int i) {
        this.actionId = i;
        this.dialog = shareValidationDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Values 0, 1 and 2 each pick their own handler; any other value, including negatives,
        // goes to handleOtherViewClick.
        switch (this.actionId) {
            case 0:
                ShareValidationDialog.handleFirstViewClick(this.dialog, view);
                break;
            case 1:
                ShareValidationDialog.handleSecondViewClick(this.dialog, view);
                break;
            case 2:
                ShareValidationDialog.handleThirdViewClick(this.dialog, view);
                break;
            default:
                ShareValidationDialog.handleOtherViewClick(this.dialog, view);
                break;
        }
    }
}
