/*
 * Sends clicks on the Wi-Fi tip dialog's buttons to its static handlers, passing the dialog and
 * the view. Ids 0, 1 and 2 go to the ignore, setting and help handlers. Any other id goes to the
 * close handler, so an unknown id closes the dialog instead of failing.
 */
package com.calverex.smart.activator.device.guide.ui.dialog;

import android.view.View;

public final class WifiTipClickListener implements View.OnClickListener {
    public final int caseId;
    public final WifiTipDialog dialog;

    public WifiTipClickListener(WifiTipDialog wifiTipDialog, int constructorId) {
        this.caseId = constructorId;
        this.dialog = wifiTipDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.caseId) {
            case 0:
                WifiTipDialog.onIgnoreClick(this.dialog, view);
                return;
            case 1:
                WifiTipDialog.onSettingClick(this.dialog, view);
                return;
            case 2:
                WifiTipDialog.onHelpClick(this.dialog, view);
                return;
            default:
                WifiTipDialog.onCloseClick(this.dialog, view);
                return;
        }
    }
}
