package com.tuya.lock.demo.zigbee.activity

import android.widget.Toast
import com.calverex.smart.sdk.api.IResultCallback

/** Ends the unlock-mode screen once the lock has cancelled the mode being added. */
class OpModeDetailCancelUnlockCallback(private val activity: OpModeDetailActivity) : IResultCallback {
    override fun onError(code: String?, error: String?) {
        activity.runOnUiThread { Toast.makeText(activity, error, Toast.LENGTH_SHORT).show() }
    }

    override fun onSuccess() {
        activity.runOnUiThread { activity.finish() }
    }
}
