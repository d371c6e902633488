package com.tuya.appsdk.sample.main

import kotlin.math.roundToInt

internal class MainSampleLayoutTask(
    private val kind: Int,
    private val activity: MainSampleListActivity,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> activity.setupLayout()
            1 -> activity.refreshHomeList()
            2 -> activity.refreshBanner()
            3 -> {
                // Keep the banner at a 21:9 aspect ratio.
                val width = activity.homeBannerContainer.width
                // Width is 0 before the first layout pass, so the height is left unchanged until
                // then.
                if (width > 0) {
                    activity.homeBannerContainer.layoutParams = activity.homeBannerContainer.layoutParams.apply {
                        height = (width * 9f / 21f).roundToInt()
                    }
                }
            }
            4 -> {
                activity.requestGate.pendingRequest = null
                if (activity.reloadPending) activity.reloadHome()
                activity.loadingHome = false
                // The load starts with the current generation, and the counter is raised only
                // afterwards.
                activity.startHomeLoad(activity.loadGeneration, true)
                activity.loadGeneration++
            }
            else -> {
                // Clears the deferred-refresh flag and hides the refreshing indicator.
                activity.deferRefresh = false
                activity.showRefreshing(false)
            }
        }
    }
}
