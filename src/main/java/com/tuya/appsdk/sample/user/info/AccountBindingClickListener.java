/*
 * Maps a click on the account binding screen to one of four activity steps by variant. Variant 0
 * finishes the screen, 1 verifies the current password, 2 sends a verification code, and any other
 * value submits the binding.
 */
package com.tuya.appsdk.sample.user.info;

public final class AccountBindingClickListener implements android.view.View.OnClickListener {
    /** Selects the action run by this instance. */
    public final int variant;
    public final com.tuya.appsdk.sample.user.info.AccountBindingActivity activity;

    public AccountBindingClickListener(com.tuya.appsdk.sample.user.info.AccountBindingActivity accountBindingActivity, int i) {
        this.variant = i;
        this.activity = accountBindingActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(android.view.View view) {
        switch (this.variant) {
            case 0:
                int i = com.tuya.appsdk.sample.user.info.AccountBindingActivity.DEFAULT_STATE;
                this.activity.finish();
                return;
            case 1:
                int i2 = com.tuya.appsdk.sample.user.info.AccountBindingActivity.DEFAULT_STATE;
                // The same three steps are also reached from the keyboard's done action through
                // ProfileEditorActionListener variants 0 to 2. Changing one path without the other
                // makes the buttons and the keyboard behave differently.
                this.activity.verifyCurrentPassword();
                return;
            case 2:
                int i3 = com.tuya.appsdk.sample.user.info.AccountBindingActivity.DEFAULT_STATE;
                this.activity.sendVerificationCode();
                return;
            default:
                int i4 = com.tuya.appsdk.sample.user.info.AccountBindingActivity.DEFAULT_STATE;
                this.activity.submitBinding();
                return;
        }
    }
}
