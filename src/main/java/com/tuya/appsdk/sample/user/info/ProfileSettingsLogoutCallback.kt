/*
 * Handles the SDK logout result. On success it resets nearby-device auto-add, clears the push
 * registration, notifies the biz bundle if the core was initialized, clears HomeModel, and
 * restarts at UserFuncActivity in a fresh task. On error it shows a toast.
 */
package com.tuya.appsdk.sample.user.info

import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.sytanix.R
import com.calverex.smart.android.user.api.ILogoutCallback
import com.calverex.smart.bizbundle.initializer.BizBundleInitializer
import com.tuya.appsdk.sample.BaseApplication
import com.tuya.appsdk.sample.push.SytaNixPushManager
import com.tuya.appsdk.sample.resource.HomeModel
import com.tuya.appsdk.sample.user.main.UserFuncActivity

class ProfileSettingsLogoutCallback(
    private val activity: Context
) : ILogoutCallback {
    override fun onSuccess() {
        NearbyDeviceAutoAddManager.reset()
        SytaNixPushManager.clearRegistration(activity)
        // The cast requires the application context to be a BaseApplication. onLogout runs only
        // after the core has been initialized.
        val application = activity.applicationContext as BaseApplication
        if (application.coreInitialized) {
            BizBundleInitializer.onLogout(application)
        }
        HomeModel.clear(activity)
        activity.startActivity(
            Intent(activity, UserFuncActivity::class.java).apply {
                // NEW_TASK lets a plain Context start the activity. CLEAR_TASK removes the
                // settings screen and the rest of the old stack, so Back cannot return to
                // logged-in screens.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
        )
    }

    /**
     * The code is ignored; the SDK message is shown, or the generic failure string when it is
     * null.
     */
    override fun onError(code: String?, error: String?) {
        Toast.makeText(
            activity,
            error ?: activity.getString(R.string.auth_request_failed),
            Toast.LENGTH_LONG
        ).show()
    }
}
