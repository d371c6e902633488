package com.tuya.appsdk.sample.main

import com.calverex.smart.home.sdk.bean.HomeBean

/** Hands the queried home list to the home screen on the UI thread. */
internal class HomeLoadResultTask(
    private val activity: MainSampleListActivity,
    private val request: HomeLoadRequestGate.Request,
    private val homeBeans: List<HomeBean>?,
    private val callback: LoadCompletionCallback,
) : Runnable {
    override fun run() {
        HomeListLoadTask(activity, request, homeBeans, callback).run()
    }
}
