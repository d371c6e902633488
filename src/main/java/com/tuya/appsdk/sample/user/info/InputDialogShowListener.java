/*
 * Wires the positive button of an input dialog after it is shown. Replacing the button's click
 * handling stops the dialog from closing on its own, so the entered text can be checked first.
 * Both variants build the same d_2 listener type, each with its own first argument and objects.
 * Variant 0 passes the text field, its layout and the profile utility screen. Any other value
 * passes the text field, the camera setting screen and a string.
 */
package com.tuya.appsdk.sample.user.info;

public final class InputDialogShowListener implements android.content.DialogInterface.OnShowListener {
    /** Selects the action run by this instance. */
    public final int variant;
    public final androidx.appcompat.app.AlertDialog dialog;
    public final android.widget.EditText editText;
    /**
     * Typed as KeyEvent.Callback so that both a TextInputLayout and an activity fit here. The
     * variant decides which cast applies, and a mismatch throws ClassCastException.
     */
    public final android.view.KeyEvent.Callback callback;
    public final java.lang.Object extra;

    public InputDialogShowListener(androidx.appcompat.app.AlertDialog alertDialog, android.widget.EditText editText, android.view.KeyEvent.Callback callback, java.lang.Object obj, int i) {
        this.variant = i;
        this.dialog = alertDialog;
        this.editText = editText;
        this.callback = callback;
        this.extra = obj;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(android.content.DialogInterface dialogInterface) {
        switch (this.variant) {
            // The listener has to be set in onShow because getButton returns null until the dialog
            // has been shown.
            case 0:
                androidx.appcompat.app.AlertDialog alertDialog = this.dialog;
                android.widget.EditText editText = this.editText;
                android.view.KeyEvent.Callback callback = this.callback;
                java.lang.Object obj = this.extra;
                com.tuya.appsdk.sample.user.info.ProfileUtilityActivity profileUtilityActivity = (com.tuya.appsdk.sample.user.info.ProfileUtilityActivity) obj;
                java.util.List list = com.tuya.appsdk.sample.user.info.ProfileUtilityActivity.storePackages;
                alertDialog.getButton(-1).setOnClickListener(new com.calverex.smart.camera.middleware.widget.d_2(7, (com.google.android.material.textfield.TextInputEditText) editText, (com.google.android.material.textfield.TextInputLayout) callback, profileUtilityActivity, alertDialog));
                return;
            default:
                androidx.appcompat.app.AlertDialog alertDialog2 = this.dialog;
                android.widget.EditText editText2 = this.editText;
                android.view.KeyEvent.Callback callback2 = this.callback;
                java.lang.Object obj2 = this.extra;
                int i = com.tuya.smart.android.demo.camera.CameraSettingActivity.DEFAULT_INDEX;
                alertDialog2.getButton(-1).setOnClickListener(new com.calverex.smart.camera.middleware.widget.d_2(8, editText2, (com.tuya.smart.android.demo.camera.CameraSettingActivity) callback2, (java.lang.String) obj2, alertDialog2));
                return;
        }
    }
}
