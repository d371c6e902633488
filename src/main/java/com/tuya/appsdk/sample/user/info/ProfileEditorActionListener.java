/*
 * Turns the keyboard's done action into the step a button would run. Variants 0 to 2 call the
 * account binding screen's verify, send code and submit steps, and any other value clicks an alert
 * dialog's positive button. The listener returns true only when it handled the action, so other
 * actions keep their default handling.
 */
package com.tuya.appsdk.sample.user.info;

public final class ProfileEditorActionListener implements android.widget.TextView.OnEditorActionListener {
    /** Selects the action run by this instance. */
    public final int variant;
    /**
     * Held as Object because the target is an activity for variants 0 to 2 and an AlertDialog
     * otherwise; a wrong pairing throws ClassCastException.
     */
    public final java.lang.Object target;

    public ProfileEditorActionListener(java.lang.Object obj, int i) {
        this.variant = i;
        this.target = obj;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(android.widget.TextView textView, int i, android.view.KeyEvent keyEvent) {
        boolean z = false;
        switch (this.variant) {
            case 0:
                com.tuya.appsdk.sample.user.info.AccountBindingActivity accountBindingActivity = (com.tuya.appsdk.sample.user.info.AccountBindingActivity) this.target;
                int i2 = com.tuya.appsdk.sample.user.info.AccountBindingActivity.DEFAULT_STATE;
                // The value 6 is EditorInfo.IME_ACTION_DONE. For example, an action id of 5, which
                // is next, returns false and leaves focus movement to the system.
                if (i == 6) {
                    accountBindingActivity.verifyCurrentPassword();
                    return true;
                }
                return false;
            case 1:
                com.tuya.appsdk.sample.user.info.AccountBindingActivity accountBindingActivity2 = (com.tuya.appsdk.sample.user.info.AccountBindingActivity) this.target;
                int i3 = com.tuya.appsdk.sample.user.info.AccountBindingActivity.DEFAULT_STATE;
                if (i == 6) {
                    accountBindingActivity2.sendVerificationCode();
                    return true;
                }
                return false;
            case 2:
                com.tuya.appsdk.sample.user.info.AccountBindingActivity accountBindingActivity3 = (com.tuya.appsdk.sample.user.info.AccountBindingActivity) this.target;
                int i4 = com.tuya.appsdk.sample.user.info.AccountBindingActivity.DEFAULT_STATE;
                if (i == 6) {
                    accountBindingActivity3.submitBinding();
                    return true;
                }
                return false;
            default:
                androidx.appcompat.app.AlertDialog alertDialog = (androidx.appcompat.app.AlertDialog) this.target;
                int i5 = com.tuya.appsdk.sample.user.info.MultiDeviceLoginActivity.DEFAULT_VALUE;
                if (i == 6) {
                    // performClick runs the button's current listener. A listener set in onShow,
                    // as InputDialogShowListener does, therefore also handles this keyboard path.
                    alertDialog.getButton(-1).performClick();
                    z = true;
                }
                return z;
        }
    }
}
