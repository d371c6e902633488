package com.tuya.appsdk.sample.main

import kotlin.jvm.internal.Ref

/**
 * Counts down the outstanding loads of one device refresh and clears the
 * loading state when the last one of the current request finishes.
 */
internal class LoadCompletionCallback(
    private val requestId: Int,
    private val activity: MainSampleListActivity,
    private val remaining: Ref.IntRef,
) : () -> Unit {

    override fun invoke() {
        // Callbacks from a superseded refresh return before decrementing, so they never touch the
        // current request's counter.
        if (requestId != activity.deviceRefreshRequestId) return
        remaining.element -= 1
        // Tested with == 0, so only the call that reaches exactly zero clears the loading state.
        // Further calls take the count negative and change nothing.
        if (remaining.element == 0) {
            activity.isLoading = false
            activity.showLoading(requestId, false)
        }
    }
}
