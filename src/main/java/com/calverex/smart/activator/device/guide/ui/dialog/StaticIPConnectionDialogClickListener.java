/*
 * Sends clicks on the two options of the static IP connection dialog to static handlers, passing
 * the selection listener and dialog given at construction. Case id 0 calls the wireless handler.
 * Every other id, not only 1, calls the wired handler, so an unexpected id counts as a wired
 * choice.
 */
package com.calverex.smart.activator.device.guide.ui.dialog;

import android.app.Dialog;
import android.view.View;

public final class StaticIPConnectionDialogClickListener implements View.OnClickListener {
    public final int caseId;
    public final StaticIPConnectionDialog.SelectClickListener listener;
    public final Dialog dialog;

    public StaticIPConnectionDialogClickListener(StaticIPConnectionDialog.SelectClickListener selectClickListener, Dialog dialog, int constructorId) {
        this.caseId = constructorId;
        this.listener = selectClickListener;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.caseId) {
            case 0:
                StaticIPConnectionDialog.onWirelessClick(this.listener, this.dialog, view);
                return;
            default:
                StaticIPConnectionDialog.onWiredClick(this.listener, this.dialog, view);
                return;
        }
    }
}
