/*
 * Handles the result of a home-creation request by posting a runnable to NewHomeActivity's UI
 * thread. Success passes the home bean, and failure passes the error message.
 */
package com.tuya.appsdk.sample.home.newHome

import app.device.ui.ActionRunnable
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import home.HomeCreateResultRunnable

class CreateHomeCallback(private val activity: NewHomeActivity) : IThingHomeResultCallback {
    override fun onSuccess(homeBean: HomeBean?) {
        activity.runOnUiThread(ActionRunnable(18, activity, homeBean))
    }

    override fun onError(
        errorCode: String?,
        errorMsg: String?,
    ) {
        activity.runOnUiThread(HomeCreateResultRunnable(activity, errorMsg, 1))
    }
}
