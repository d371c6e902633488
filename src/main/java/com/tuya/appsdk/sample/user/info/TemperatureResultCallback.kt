/*
 * Passes a temperature-setting result from the SDK back to ProfileSettingsActivity: success
 * re-reads the unit label from the user record, and an error toasts the message or a generic
 * failure string.
 */
package com.tuya.appsdk.sample.user.info

import android.widget.Toast
import com.sytanix.R
import com.calverex.smart.sdk.api.IResultCallback

class TemperatureResultCallback(private val activity: ProfileSettingsActivity) : IResultCallback {
    override fun onError(code: String?, error: String?) {
        Toast.makeText(activity, error ?: activity.getString(R.string.auth_request_failed), Toast.LENGTH_LONG).show()
    }

    override fun onSuccess() {
        activity.refreshTemperatureLabel()
    }
}
