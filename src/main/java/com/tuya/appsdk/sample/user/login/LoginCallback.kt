/*
 * Handles the result of a login request started from UserLoginActivity. Either outcome first turns
 * off the loading state of the login button and progress bar. An error shows the returned message.
 * Success notifies the business bundle layer if the application's core is ready, registers push
 * for the session, shows the login success string and replaces the whole task with
 * MainSampleListActivity, carrying over any push destination extras from the login screen's
 * intent.
 */
package com.tuya.appsdk.sample.user.login

import android.content.Intent
import android.widget.ProgressBar
import com.google.android.material.button.MaterialButton
import com.sytanix.R
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.bizbundle.initializer.BizBundleInitializer
import com.tuya.appsdk.sample.BaseApplication
import com.tuya.appsdk.sample.main.MainSampleListActivity
import com.tuya.appsdk.sample.push.SytaNixPushManager
import com.tuya.appsdk.sample.push.PushLaunchRouter
import com.tuya.appsdk.sample.user.auth.AuthBaseActivity

class LoginCallback(
    private val activity: UserLoginActivity,
    private val button: MaterialButton,
    private val progressBar: ProgressBar
) : ILoginCallback {

    override fun onError(code: String?, error: String?) {
        AuthBaseActivity.setLoading(button, progressBar, false)
        activity.showErrorToast(error)
    }

    override fun onSuccess(user: User?) {
        AuthBaseActivity.setLoading(button, progressBar, false)
        val app = activity.application as BaseApplication
        // The bundle login hook runs only once core initialization has finished; push registration
        // and navigation below still happen when it has not.
        if (app.isCoreInitialized) {
            BizBundleInitializer.onLogin()
        }
        SytaNixPushManager.registerForCurrentSession(activity)
        activity.showErrorToast(activity.getString(R.string.auth_login_success))
        val intent = Intent(
            activity,
            MainSampleListActivity::class.java
        ).apply {
            // NEW_TASK with CLEAR_TASK drops the login screen and everything beneath it, so Back
            // from the main list cannot return to login.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            PushLaunchRouter.copyDestinationExtras(activity.intent, this)
        }
        activity.startActivity(intent)
    }
}
