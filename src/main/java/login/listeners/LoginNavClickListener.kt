package login.listeners

import android.content.Intent
import android.view.View
import com.tuya.appsdk.sample.push.PushLaunchRouter
import com.tuya.appsdk.sample.user.login.UserLoginActivity
import com.tuya.appsdk.sample.user.register.UserRegisterActivity
import com.tuya.appsdk.sample.user.resetPassword.UserResetPasswordActivity

/**
 * Navigation from the login screen: 0 leaves it, 1 opens the password reset, any other value opens
 * registration. The screens opened get the login screen's launch extras.
 */
class LoginNavClickListener(
    private val activity: UserLoginActivity,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val target = when (action) {
            0 -> {
                activity.finish()
                return
            }
            1 -> UserResetPasswordActivity::class.java
            else -> UserRegisterActivity::class.java
        }
        val intent = Intent(activity, target)
        PushLaunchRouter.copyLaunchExtras(activity.intent, intent)
        activity.startActivity(intent)
    }
}
