/*
 * Returns the home list fetched for a pending push device to the UI thread. On success the list,
 * which may be null, and the device id go to MainSampleDispatchTask with 6; on error
 * MainSampleListTask runs with 6 and the device id.
 */
package com.tuya.appsdk.sample.main

import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback

class PendingPushHomeListCallback(
    private val activity: MainSampleListActivity,
    private val pendingDeviceId: String
) : IThingGetHomeListCallback {
    override fun onSuccess(homeBeans: List<HomeBean>?) {
        activity.runOnUiThread {
            MainSampleDispatchTask(activity, 6, homeBeans, pendingDeviceId).run()
        }
    }

    override fun onError(errorCode: String?, errorMessage: String?) {
        activity.runOnUiThread {
            MainSampleListTask(6, activity, pendingDeviceId).run()
        }
    }
}
