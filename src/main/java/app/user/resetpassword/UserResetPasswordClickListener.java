/*
 * Handles clicks on the password reset screen. Whatever action value it was built with, a click
 * finishes UserResetPasswordActivity.
 */
package app.user.resetpassword;

import android.app.Activity;
import android.view.View;

import com.tuya.appsdk.sample.user.resetPassword.UserResetPasswordActivity;

public final class UserResetPasswordClickListener implements View.OnClickListener {
    // both actions close the screen
    public final int action;
    public final UserResetPasswordActivity activity;

    public UserResetPasswordClickListener(UserResetPasswordActivity userResetPasswordActivity, int action) {
        this.action = action;
        this.activity = userResetPasswordActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        Activity resetActivity = this.activity;
        // Both branches call finish(), so neither the action value nor the clicked view changes
        // the outcome.
        switch (action) {
            case 0:
                resetActivity.finish();
                return;
            default:
                resetActivity.finish();
                return;
        }
    }
}
