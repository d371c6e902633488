/*
 * Forwards a dialog's dismiss event, with the dismissed dialog, to one of two static handlers tied
 * to a BaseActionDatapointListActivity, chosen by the kind given at construction.
 */
package com.calverex.smart.scene.device.datapoint;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final int kind;
    public final BaseActionDatapointListActivity activity;

    public DialogDismissListener(BaseActionDatapointListActivity baseActionDatapointListActivity, int i) {
        this.kind = i;
        this.activity = baseActionDatapointListActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // Only kind 0 reaches onDismissFinish; any other kind, negative values included, goes to
        // onStepDialogDismiss.
        switch (this.kind) {
            case 0:
                BaseActionDatapointListActivity$onCreate$6$1.onDismissFinish(this.activity, dialogInterface);
                return;
            default:
                BaseActionDatapointListActivity.onStepDialogDismiss(this.activity, dialogInterface);
                return;
        }
    }
}
