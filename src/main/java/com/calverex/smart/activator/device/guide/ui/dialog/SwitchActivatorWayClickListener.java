/*
 * Sends clicks on the two choices of the switch activator way dialog to static handlers, passing
 * the selection listener and the dialog. Case id 0 selects the first way and any other id selects
 * the second. All fields are final, so an instance always calls the same handler.
 */
package com.calverex.smart.activator.device.guide.ui.dialog;

import android.app.Dialog;
import android.view.View;

public final class SwitchActivatorWayClickListener implements View.OnClickListener {
    public final int caseId;
    public final SwitchActivatorWayDialog.SelectClickListener listener;
    public final Dialog dialog;

    public SwitchActivatorWayClickListener(SwitchActivatorWayDialog.SelectClickListener selectClickListener, Dialog dialog, int constructorId) {
        this.caseId = constructorId;
        this.listener = selectClickListener;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.caseId) {
            case 0:
                SwitchActivatorWayDialog.onFirstWayClick(this.listener, this.dialog, view);
                return;
            default:
                SwitchActivatorWayDialog.onSecondWayClick(this.listener, this.dialog, view);
                return;
        }
    }
}
