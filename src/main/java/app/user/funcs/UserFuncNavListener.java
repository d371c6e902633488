/*
 * Opens either the registration screen or the login screen from the user function screen. Each
 * press builds an explicit intent for the target activity, copies launch extras from the intent
 * that started UserFuncActivity, and then starts it. UserFuncActivity is not finished, so it stays
 * on the back stack.
 */
package app.user.funcs;

import android.content.Intent;
import android.view.View;

import com.tuya.appsdk.sample.push.PushLaunchRouter;
import com.tuya.appsdk.sample.user.login.UserLoginActivity;
import com.tuya.appsdk.sample.user.main.UserFuncActivity;
import com.tuya.appsdk.sample.user.register.UserRegisterActivity;

public final class UserFuncNavListener implements View.OnClickListener {
    // 0 opens registration, anything else opens login
    public final int action;
    public final UserFuncActivity activity;

    public UserFuncNavListener(UserFuncActivity userFuncActivity, int action) {
        this.action = action;
        this.activity = userFuncActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        UserFuncActivity userFuncActivity = this.activity;
        switch (action) {
            case 0: {
                Intent registerIntent = new Intent(userFuncActivity, UserRegisterActivity.class);
                // Copying the extras passes on what the current screen was launched with, so the
                // next screen gets the same launch data.
                PushLaunchRouter.copyLaunchExtras(userFuncActivity.getIntent(), registerIntent);
                userFuncActivity.startActivity(registerIntent);
                return;
            }
            default: {
                Intent loginIntent = new Intent(userFuncActivity, UserLoginActivity.class);
                PushLaunchRouter.copyLaunchExtras(userFuncActivity.getIntent(), loginIntent);
                userFuncActivity.startActivity(loginIntent);
                return;
            }
        }
    }
}
