/*
 * Handles two actions on the registration screen: one only closes it, and the other switches to
 * login. Both paths end by finishing UserRegisterActivity.
 */
package app.user.register;

import android.content.Intent;
import android.view.View;

import com.tuya.appsdk.sample.push.PushLaunchRouter;
import com.tuya.appsdk.sample.user.login.UserLoginActivity;
import com.tuya.appsdk.sample.user.register.UserRegisterActivity;

public final class UserRegisterClickListener implements View.OnClickListener {
    // 0 closes the screen, anything else goes to login
    public final int action;
    public final UserRegisterActivity activity;

    public UserRegisterClickListener(UserRegisterActivity userRegisterActivity, int action) {
        this.action = action;
        this.activity = userRegisterActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        UserRegisterActivity userRegisterActivity = this.activity;
        switch (action) {
            case 0:
                userRegisterActivity.finish();
                return;
            default: {
                Intent loginIntent = new Intent(userRegisterActivity, UserLoginActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP brings an existing login instance in the task forward
                // and clears the activities above it, instead of stacking a second login screen.
                loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                PushLaunchRouter.copyLaunchExtras(userRegisterActivity.getIntent(), loginIntent);
                userRegisterActivity.startActivity(loginIntent);
                // Finishing after startActivity removes the registration screen, so Back from
                // login does not return to it.
                userRegisterActivity.finish();
                return;
            }
        }
    }
}
