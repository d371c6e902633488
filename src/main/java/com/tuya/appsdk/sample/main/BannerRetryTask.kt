package com.tuya.appsdk.sample.main

/**
 * Asks for the home's banners again after failed [attempt] (HomeRefreshTask posts it with a
 * delay), unless the screen has closed; [kind] 1 is the banner request, the one retried.
 */
internal class BannerRetryTask(
    private val activity: MainSampleListActivity,
    private val attempt: Int,
    private val callback: () -> Unit,
    val kind: Int,
) : Runnable {
    override fun run() {
        if (activity.isFinishing || activity.isDestroyed) return
        activity.requestBanners(attempt + 1, callback)
    }
}
