/*
 * Delivers the SDK's verification outcome on the activity's UI thread: a result goes to
 * onLogoutCodeReceived with the same dialog views, an error to VerificationErrorSetter with kind
 * 1.
 */
package com.tuya.appsdk.sample.user.info

import com.calverex.smart.android.user.bean.MultiTerminalBean
import com.calverex.smart.sdk.api.IThingDataCallback

/** Takes the security verification's answer back to the dialog on the UI thread. */
class DeviceLogoutVerifyCallback(
    private val activity: MultiDeviceLoginActivity,
    private val ui: MultiDeviceLoginActivity.VerificationDialogUi,
) : IThingDataCallback<MultiTerminalBean> {
    override fun onSuccess(result: MultiTerminalBean?) {
        // A null result is passed on as is; onLogoutCodeReceived treats it as a failed
        // verification.
        activity.runOnUiThread { activity.onLogoutCodeReceived(result, ui) }
    }

    override fun onError(errorCode: String?, errorMessage: String?) {
        activity.runOnUiThread(VerificationErrorSetter(ui, errorMessage, activity, 1))
    }
}
