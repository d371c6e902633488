/*
 * Runs tasks on one background HandlerThread through a Handler bound to its looper, and both are
 * created lazily on first use. Posting queues the block after earlier work, while
 * runInTaskMainThread runs it inline when already on that thread. Because destroy reads the lazy
 * value, calling it first starts the thread just to quit it.
 */
package com.zenlanex.smart.gzlminiapp.arch

import android.os.Handler
import android.os.HandlerThread
import com.zenlanex.smart.gzlminiapp.arch.task.Task

class LooperTaskScheduler : TaskScheduler {

    private val taskMainThread = lazy { HandlerThread("LooperTaskScheduler").apply { start() } }
    private val taskMainHandler = lazy { Handler(taskMainThread.value.looper) }

    override fun destroy() {
        taskMainThread.value.quitSafely()
    }

    override fun isCurrentTaskMainThread(): Boolean {
        return taskMainThread.value.looper.thread == Thread.currentThread()
    }

    override fun postInTaskMainThread(block: () -> Unit) {
        taskMainHandler.value.post(Runnable { block() })
    }

    override fun runInTaskMainThread(block: () -> Unit) {
        if (isCurrentTaskMainThread()) {
            block()
        } else {
            taskMainHandler.value.post(Runnable { block() })
        }
    }

    override fun schedule(task: Task<*>) {
        postInTaskMainThread { task.start() }
    }

    override fun schedule(tasks: List<Task<*>>) {
        // The whole list starts inside one queued message, in list order.
        postInTaskMainThread { tasks.forEach { it.start() } }
    }
}
