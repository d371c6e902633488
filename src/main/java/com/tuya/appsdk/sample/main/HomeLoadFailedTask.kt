package com.tuya.appsdk.sample.main

/**
 * Hands a failed home list query to the home screen on the UI thread. The error itself is not
 * passed on: a failure is a missing list, which HomeListLoadTask reports (unless the request is
 * stale) before it completes the load.
 */
internal class HomeLoadFailedTask(
    private val activity: MainSampleListActivity,
    private val request: HomeLoadRequestGate.Request,
    private val callback: LoadCompletionCallback,
) : Runnable {
    override fun run() {
        HomeListLoadTask(activity, request, null, callback).run()
    }
}
