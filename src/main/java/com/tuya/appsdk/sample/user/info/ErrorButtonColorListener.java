/*
 * Acts only after the dialog is shown and reads the error color through the activity, so the color
 * resolves in that screen's context. Variant 0 casts the activity to the multi-device login screen
 * and any other value casts it to the user info screen. After the cast, both branches apply the
 * same color to the same button.
 */
package com.tuya.appsdk.sample.user.info;

/** Colors the positive button of a confirmation dialog as an error action. */
public final class ErrorButtonColorListener implements android.content.DialogInterface.OnShowListener {
    /** Selects the action run by this instance. */
    public final int variant;
    /**
     * Held directly because getButton returns null until the dialog has been shown, which is why
     * the recoloring waits for onShow.
     */
    public final androidx.appcompat.app.AlertDialog dialog;
    public final androidx.appcompat.app.AppCompatActivity activity;

    public ErrorButtonColorListener(androidx.appcompat.app.AlertDialog alertDialog, androidx.appcompat.app.AppCompatActivity appCompatActivity, int i) {
        this.variant = i;
        this.dialog = alertDialog;
        this.activity = appCompatActivity;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(android.content.DialogInterface dialogInterface) {
        switch (this.variant) {
            case 0:
                androidx.appcompat.app.AlertDialog alertDialog = this.dialog;
                com.tuya.appsdk.sample.user.info.MultiDeviceLoginActivity multiDeviceLoginActivity = (com.tuya.appsdk.sample.user.info.MultiDeviceLoginActivity) this.activity;
                int i = com.tuya.appsdk.sample.user.info.MultiDeviceLoginActivity.DEFAULT_VALUE;
                // The argument -1 is DialogInterface.BUTTON_POSITIVE; the cast before this line
                // throws if the activity is of another class.
                alertDialog.getButton(-1).setTextColor(multiDeviceLoginActivity.getColor(com.sytanix.R.color.auth_error));
                return;
            default:
                androidx.appcompat.app.AlertDialog alertDialog2 = this.dialog;
                com.tuya.appsdk.sample.user.info.UserInfoActivity userInfoActivity = (com.tuya.appsdk.sample.user.info.UserInfoActivity) this.activity;
                int i2 = com.tuya.appsdk.sample.user.info.UserInfoActivity.DEFAULT_CODE;
                alertDialog2.getButton(-1).setTextColor(userInfoActivity.getColor(com.sytanix.R.color.auth_error));
                return;
        }
    }
}
