/*
 * A Runnable whose mode picks one of two jobs for a shared GZLLoadingUtil. Mode 0 subscribes a
 * LoadingPageCloseHandler to loading-page-close events on the live bus. Any other mode answers the
 * waiting callbacks and then cancels the pending timeout, reading and writing pendingList,
 * loadingShown, timeoutTask and mainHandler.
 */
package com.zenlanex.smart.gzlminiapp.core.utils

import com.zenlanex.smart.gzlminiapp.core.event.LoadingPageCloseEvent
import com.calverex.android.eventbus.ThingLiveBus

class LoadingTask(
    private val loadingUtil: GZLLoadingUtil,
    private val mode: Int
) : Runnable {
    override fun run() {
        GZLLoadingUtil.instance
        when (mode) {
            0 -> {
                val handlerFunc1: LoadingPageCloseHandler =
                    LoadingPageCloseHandler(loadingUtil)
                ThingLiveBus.of(LoadingPageCloseEvent::class.java)
                    .onEvent()
                    .observeForever { handlerFunc1(it) }
            }
            else -> {
                // 依次回调等待中的监听，然后清空并移除待执行的任务
                val callbacks = ArrayList(loadingUtil.pendingList)
                // The list is copied before it is cleared, so callbacks added while these run stay
                // queued for a later drain instead of being invoked now.
                loadingUtil.pendingList.clear()
                // Every pending callback receives whether the loading page was shown. Entries of
                // another type are skipped.
                for (callback in callbacks) {
                    (callback as? (Boolean) -> Unit)?.invoke(loadingUtil.loadingShown.get())
                }
                // This runs after the callbacks. Removing the runnable from mainHandler stops a
                // timeout that has not yet run from firing after the waiters have been answered.
                val task = loadingUtil.timeoutTask
                if (task != null) {
                    loadingUtil.mainHandler.removeCallbacks(task)
                }
                loadingUtil.timeoutTask = null
            }
        }
    }
}
