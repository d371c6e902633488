/*
 * Dispatches clicks on the change password screen by variant. Variant 0 verifies the current
 * password, 1 requests a reset code, 2 submits the reset, and any other value finishes the screen.
 */
package com.tuya.appsdk.sample.user.info;

public final class ChangePasswordClickListener implements android.view.View.OnClickListener {
    /** Selects the action run by this instance. */
    public final int variant;
    public final com.tuya.appsdk.sample.user.info.ChangePasswordActivity activity;

    public ChangePasswordClickListener(com.tuya.appsdk.sample.user.info.ChangePasswordActivity changePasswordActivity, int i) {
        this.variant = i;
        this.activity = changePasswordActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(android.view.View view) {
        switch (this.variant) {
            case 0:
                int i = com.tuya.appsdk.sample.user.info.ChangePasswordActivity.DEFAULT_STATE;
                this.activity.verifyCurrentPassword();
                return;
            case 1:
                int i2 = com.tuya.appsdk.sample.user.info.ChangePasswordActivity.DEFAULT_STATE;
                // Each click of this variant sends the reset code with the argument fixed at
                // false; a call that needs true has to come from another path.
                this.activity.sendResetCode(false);
                return;
            case 2:
                int i3 = com.tuya.appsdk.sample.user.info.ChangePasswordActivity.DEFAULT_STATE;
                this.activity.submitReset();
                return;
            // Here finishing is the fallback, unlike in AccountBindingClickListener, so the
            // variant numbers of the two classes do not line up.
            default:
                int i4 = com.tuya.appsdk.sample.user.info.ChangePasswordActivity.DEFAULT_STATE;
                this.activity.finish();
                return;
        }
    }
}
