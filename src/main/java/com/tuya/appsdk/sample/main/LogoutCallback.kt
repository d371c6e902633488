/*
 * Implements the SDK logout callback. On failure it shows the SDK error message as a long toast
 * built from the application-wide context, so it does not depend on any activity still being
 * alive.
 */
package com.tuya.appsdk.sample.main

import android.widget.Toast
import com.calverex.smart.android.user.api.ILogoutCallback
import com.sytanix.baselib.utils.AppContext
import com.tuya.appsdk.sample.push.SytaNixPushManager
import com.tuya.appsdk.sample.user.info.NearbyDeviceAutoAddManager

class LogoutCallback : ILogoutCallback {
    override fun onSuccess() {
        // Local auto-add state and push registration are cleared on a successful logout.
        NearbyDeviceAutoAddManager.reset()
        SytaNixPushManager.clearRegistration(AppContext.getInstance().context)
    }

    override fun onError(errorCode: String?, errorMessage: String) {
        Toast.makeText(AppContext.getInstance().context, errorMessage, Toast.LENGTH_LONG).show()
    }
}
