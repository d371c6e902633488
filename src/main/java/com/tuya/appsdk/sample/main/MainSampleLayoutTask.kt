/*
 * Runs one posted step on the list activity, chosen by kind: layout setup, home reload, banner
 * loading, banner sizing, restarting a home load, or ending a pull-to-refresh.
 */
package com.tuya.appsdk.sample.main

import kotlin.math.roundToInt

internal class MainSampleLayoutTask(
    private val kind: Int,
    private val activity: MainSampleListActivity,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> activity.setupLayout()
            1 -> activity.reloadHome()
            2 -> activity.loadHomeBanners()
            3 -> {
                // Keep the banner at a 21:9 aspect ratio.
                val width = activity.homeBannerContainer.width
                // Width is 0 before the first layout pass, so sizing waits until then. For
                // example, 1050 px wide gives (1050 × 9 / 21) = 450 px high.
                if (width > 0) {
                    activity.homeBannerContainer.layoutParams = activity.homeBannerContainer.layoutParams.apply {
                        height = (width * 9f / 21f).roundToInt()
                    }
                }
            }
            4 -> {
                // The pending request is cleared before the forced, user-initiated reload below
                // starts.
                activity.requestGate.pendingRequest = null
                if (activity.reloadPending) activity.reloadHome()
                activity.isLoading = false
                // A new load starts, a new request of the gate; the dropped one's result is stale.
                activity.loadHomeList(userInitiated = true, forceDeviceRefresh = true)
            }
            else -> {
                // Clears the deferred-refresh flag and stops the swipe spinner.
                activity.deferRefresh = false
                activity.homeSwipeRefresh.isRefreshing = false
            }
        }
    }
}
