/*
 * Handles the outcome of a registration request made from UserRegisterActivity. Both paths stop
 * the button's loading state first. An error shows the returned message. Success treats the new
 * account as logged in: it signals the business bundle layer when core initialization is done,
 * registers push for the session, shows the registration success string and opens
 * MainSampleListActivity in a fresh task, with push destination extras copied over.
 */
package com.tuya.appsdk.sample.user.register

import android.content.Intent
import android.widget.ProgressBar
import com.google.android.material.button.MaterialButton
import com.sytanix.R
import com.calverex.smart.android.user.api.IRegisterCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.bizbundle.initializer.BizBundleInitializer
import com.tuya.appsdk.sample.BaseApplication
import com.tuya.appsdk.sample.main.MainSampleListActivity
import com.tuya.appsdk.sample.push.SytaNixPushManager
import com.tuya.appsdk.sample.push.PushLaunchRouter
import com.tuya.appsdk.sample.user.auth.AuthBaseActivity

class RegisterCallback(
    private val activity: UserRegisterActivity,
    private val button: MaterialButton,
    private val progressBar: ProgressBar
) : IRegisterCallback {

    override fun onError(code: String?, error: String?) {
        AuthBaseActivity.setLoading(button, progressBar, false)
        activity.showErrorToast(error)
    }

    override fun onSuccess(user: User?) {
        AuthBaseActivity.setLoading(button, progressBar, false)
        val app = activity.application as BaseApplication
        // Without finished core initialization the bundle hook is skipped, but the rest of the
        // success path still runs.
        if (app.isCoreInitialized) {
            BizBundleInitializer.onLogin()
        }
        SytaNixPushManager.registerForCurrentSession(activity)
        activity.showErrorToast(activity.getString(R.string.auth_register_success))
        val intent = Intent(
            activity,
            MainSampleListActivity::class.java
        ).apply {
            // Clearing the task means Back from the main list does not return to the registration
            // screen or anything beneath it.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            PushLaunchRouter.copyDestinationExtras(activity.intent, this)
        }
        activity.startActivity(intent)
    }
}
