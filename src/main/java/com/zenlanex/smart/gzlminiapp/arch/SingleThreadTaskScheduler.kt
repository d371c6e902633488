/*
 * runInTaskMainThread runs its block inline only on the recorded thread and throws
 * NullPointerException on every other thread, like the posting, scheduling and destroy methods.
 */
package com.zenlanex.smart.gzlminiapp.arch

import com.zenlanex.smart.gzlminiapp.arch.task.Task
import java.util.concurrent.ThreadFactory

/**
 * Thread factory that remembers the thread it creates as the task main thread. Its posting and scheduling
 * operations are unavailable and throw.
 */
@Suppress("KotlinConstantConditions")
class SingleThreadTaskScheduler : TaskScheduler, ThreadFactory {

    /**
     * Volatile, so checks from other threads see the latest assignment; it is null until newThread
     * runs, and isCurrentTaskMainThread returns false until then.
     */
    @Volatile
    private var thread: Thread? = null

    override fun destroy() {
        throw NullPointerException()
    }

    override fun isCurrentTaskMainThread(): Boolean = Thread.currentThread() == thread

    /**
     * Each call replaces the recorded thread, so only the most recently created thread passes the
     * check.
     */
    override fun newThread(task: Runnable): Thread {
        thread = Thread(task, "SingleThreadTaskScheduler")
        return thread as Thread
    }

    override fun postInTaskMainThread(block: () -> Unit) {
        throw NullPointerException()
    }

    override fun runInTaskMainThread(block: () -> Unit) {
        if (isCurrentTaskMainThread()) {
            block()
        } else {
            throw NullPointerException()
        }
    }

    override fun schedule(task: Task<*>) {
        throw NullPointerException()
    }

    override fun schedule(tasks: List<Task<*>>) {
        throw NullPointerException()
    }
}
