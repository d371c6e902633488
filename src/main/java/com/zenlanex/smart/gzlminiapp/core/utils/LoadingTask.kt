package com.zenlanex.smart.gzlminiapp.core.utils

import com.zenlanex.smart.gzlminiapp.core.event.LoadingPageCloseEvent
import com.calverex.android.eventbus.ThingLiveBus

class LoadingTask(
    private val loadingUtil: GZLLoadingUtil,
    private val mode: Int
) : Runnable {
    override fun run() {
        GZLLoadingUtil.instance
        // observeForever has no lifecycle owner, so each run in mode 0 adds one more active
        // observer.
        when (mode) {
            0 -> {
                val handlerFunc1: LoadingPageCloseHandler =
                    LoadingPageCloseHandler(loadingUtil)
                val observer1: Function1Observer<LoadingPageCloseEvent> =
                    Function1Observer(
                        handlerFunc1
                    )
                ThingLiveBus.of(LoadingPageCloseEvent::class.java)
                    .onEvent()
                    .observeForever(observer1)
            }
            else -> {
                // 依次回调等待中的监听，然后清空并移除待执行的任务
                val callbacks = loadingUtil.pendingCallbacks
                // Every pending callback receives the same current result value. Null entries are
                // skipped.
                for (callback in callbacks) {
                    callback?.invoke(loadingUtil.resultRef.get())
                }
                callbacks.clear()
                callbacks.clear()
                // The scheduled task is removed so it cannot fire after the callbacks have already
                // run.
                val task = loadingUtil.pendingTask
                if (task != null) {
                    loadingUtil.handler.removeCallbacks(task)
                }
                loadingUtil.pendingTask = null
            }
        }
    }
}
