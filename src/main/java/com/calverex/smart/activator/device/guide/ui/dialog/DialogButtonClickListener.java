/*
 * One click listener shared by several dialogs. The case id fixed at construction picks which
 * static handler gets the dialog and the clicked view. Id 0 goes to the static IP connection
 * dialog's cancel handler, id 1 to the pro mode goods close handler, and any other id to the
 * common dialog's dismiss handler.
 */
package com.calverex.smart.activator.device.guide.ui.dialog;

import android.app.Dialog;
import android.view.View;

import com.calverex.smart.personal.setting.plug.cell.diyHome.DiyHomeProModeGoodsViewHolder;
import com.calverex.smart.widget.common.dialog.ThingCommonDialog;

public final class DialogButtonClickListener implements View.OnClickListener {
    public final int caseId;
    public final Dialog dialog;

    public DialogButtonClickListener(Dialog dialog, int constructorId) {
        this.caseId = constructorId;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.caseId) {
            case 0:
                StaticIPConnectionDialog.onCancelClick(this.dialog, view);
                return;
            case 1:
                DiyHomeProModeGoodsViewHolder.onDialogCloseClick(this.dialog, view);
                return;
            default:
                ThingCommonDialog.onDismissClick(this.dialog, view);
                return;
        }
    }
}
