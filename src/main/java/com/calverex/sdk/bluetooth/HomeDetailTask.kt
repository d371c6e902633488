package com.calverex.sdk.bluetooth

import com.calverex.smart.home.sdk.bean.HomeBean
import com.tuya.appsdk.sample.main.HomeLoadRequestGate
import com.tuya.appsdk.sample.main.MainSampleListActivity

/**
 * Shows the detail of the home a home load selected, on the UI thread (HomeDetailCallback posts
 * it). A detail of a request that is no longer the latest one is dropped without completing the
 * load; a missing detail is reported as a failed load.
 */
class HomeDetailTask(
    private val activity: MainSampleListActivity,
    private val request: HomeLoadRequestGate.Request,
    private val bean: HomeBean?,
    private val homeId: Long,
    private val callback: () -> Unit,
) : Runnable {
    override fun run() {
        if (!MainSampleListActivity.isLatestRequest(activity, request)) return
        // The user may have picked another home while the detail was on its way.
        if (activity.currentHomeId != homeId) return
        if (bean == null) {
            activity.showLoadFailure()
        } else {
            activity.showHomeDevices(bean)
        }
        callback()
    }
}
