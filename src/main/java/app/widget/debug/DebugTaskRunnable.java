/*
 * Runs one of two UI tasks for MiniWidgetActivity by kind. Kind 0 replaces any dialog held in the
 * activity's q field with a new alert built from string resources, whose confirm button uses
 * DialogClickListener kind 8. Other kinds call g on the activity.
 */
package app.widget.debug;

import app.device.DialogClickListener;

import android.app.Dialog;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;

import com.zenlanex.smart.gzlminiapp.widget.debug.MiniWidgetActivity;
import com.sytanix.R;

public final class DebugTaskRunnable implements Runnable {
    public final int kind;
    public final MiniWidgetActivity activity;

    public DebugTaskRunnable(MiniWidgetActivity miniWidgetActivity, int i) {
        this.kind = i;
        this.activity = miniWidgetActivity;
    }

    @Override
    public final void run() {
        int i = this.kind;
        MiniWidgetActivity miniWidgetActivity = this.activity;
        switch (i) {
            case 0:
                Dialog dialog = miniWidgetActivity.q;
                // The old dialog is dismissed first because q is overwritten below, so no earlier
                // dialog stays on screen untracked.
                if (dialog != null && dialog.isShowing()) {
                    miniWidgetActivity.q.dismiss();
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(miniWidgetActivity);
                AlertController.AlertParams params = builder.a;
                // Sets m in the builder's params to false before the dialog is created, so the
                // created dialog carries that setting.
                params.m = false;
                params.d = params.a.getText(R.string.gzl_debug_ide_debug_over);
                builder.c(R.string.gzl_debug_ide_exited);
                (miniWidgetActivity.q = builder.setPositiveButton(R.string.gzl_debug_make_sure,
                        new DialogClickListener(miniWidgetActivity, 8)).create()).show();
                // The new dialog is stored in q before show, so a later run can find and dismiss
                // it.
                return;
            default:
                int widgetConstant = MiniWidgetActivity.r;
                miniWidgetActivity.g();
                return;
        }
    }
}
