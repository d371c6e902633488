package com.zenlanex.smart.gzlminiapp.arch

import com.zenlanex.smart.gzlminiapp.arch.task.Task

/**
 * The simple task scheduler executes the task immediately. Any request to
 * schedule a task will immediately execute the task. Everything will take place within the current thread. The thread
 * of the scheduler can be understood as "the task main thread".
 */
class ImmediateTaskScheduler : TaskScheduler {

    /**
     * Nothing is held, so there is nothing to release.
     */
    override fun destroy() {
        // Do Nothing
    }

    /**
     * Every thread counts as the task main thread, so posting and running both execute inline.
     */
    override fun isCurrentTaskMainThread(): Boolean = true

    override fun postInTaskMainThread(block: () -> Unit) {
        block()
    }

    override fun runInTaskMainThread(block: () -> Unit) {
        block()
    }

    override fun schedule(task: Task<*>) {
        // The task starts on the caller's thread before schedule returns.
        task.start()
    }

    override fun schedule(tasks: List<Task<*>>) {
        tasks.forEach { it.start() }
    }
}
