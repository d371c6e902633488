/*
 * Returns the home-detail SDK result to the activity's UI thread. On success the bean, which may
 * be null, goes to HomeDetailTask. On error MainSampleDispatchTask runs with the value 5. Both
 * paths carry the same request and completion callback.
 */
package com.tuya.appsdk.sample.main

import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback

class HomeDetailCallback(
    private val activity: MainSampleListActivity,
    private val request: HomeLoadRequestGate.Request,
    private val homeId: Long,
    private val callback: () -> Unit
) : IThingHomeResultCallback {
    override fun onSuccess(bean: HomeBean?) {
        activity.runOnUiThread {
            com.calverex.sdk.bluetooth.HomeDetailTask(activity, request, bean, homeId, callback).run()
        }
    }

    override fun onError(errorCode: String?, errorMessage: String?) {
        activity.runOnUiThread {
            MainSampleDispatchTask(activity, 5, request, callback).run()
        }
    }
}
