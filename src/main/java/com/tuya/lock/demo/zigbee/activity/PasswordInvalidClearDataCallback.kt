/*
 * Handles the lock's answer to clearing its invalid passwords: success closes the list screen, an
 * error toasts the lock's message, both through runOnUiThread so the answer may arrive on any
 * thread.
 */
package com.tuya.lock.demo.zigbee.activity

import android.widget.Toast
import com.calverex.smart.home.sdk.callback.IThingResultCallback

/** Closes the invalid-password list once the lock has cleared it. */
class PasswordInvalidClearDataCallback(private val activity: PasswordInvalidListActivity) : IThingResultCallback<String> {
    override fun onSuccess(result: String?) {
        activity.runOnUiThread { activity.finish() }
    }

    override fun onError(errorCode: String?, errorMessage: String?) {
        activity.runOnUiThread { Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show() }
    }
}
