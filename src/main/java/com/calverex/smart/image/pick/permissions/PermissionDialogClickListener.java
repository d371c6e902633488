/*
 * Routes a click on a permission-explaining dialog to one of two static handlers on
 * PermissionUtils.Companion, chosen by the kind fixed at construction. The callback, the weakly
 * held activity reference, the dialog and the button id all pass through to the handler as
 * received.
 */
package com.calverex.smart.image.pick.permissions;

import android.content.DialogInterface;

import java.lang.ref.WeakReference;

public final class PermissionDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final PermissionUtils.OnExplainingPermissionCallback permissionCallback;
    public final WeakReference weakActivity;

    public PermissionDialogClickListener(PermissionUtils.OnExplainingPermissionCallback permissionCallback, WeakReference weakActivity, int kind) {
        this.kind = kind;
        this.permissionCallback = permissionCallback;
        this.weakActivity = weakActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        // Only kind 0 goes to the positive handler; any other value, such as 1 or -1, goes to the
        // negative one.
        switch (this.kind) {
            case 0:
                PermissionUtils.Companion.onExplainingDialogPositiveClick(this.permissionCallback, this.weakActivity, dialog, which);
                return;
            default:
                PermissionUtils.Companion.onExplainingDialogNegativeClick(this.permissionCallback, this.weakActivity, dialog, which);
                return;
        }
    }
}
