package com.zenlanex.smart.gzlminiapp.arch

import com.zenlanex.smart.gzlminiapp.arch.task.Task

/**
 * Implementations differ in where blocks run: on the caller, on a HandlerThread, or only on a
 * factory-made thread.
 */
interface TaskScheduler {
    /**
     * Destroys any resource of this scheduler.
     */
    fun destroy()
    /**
     * Returns whether the current thread is [TaskScheduler]'s task main thread.
     */
    fun isCurrentTaskMainThread(): Boolean
    /**
     * Posts the said [block] to the task main thread.
     */
    fun postInTaskMainThread(block: () -> Unit)
    /**
     * Runs the said [block] in the task main thread.
     */
    fun runInTaskMainThread(block: () -> Unit)
    /**
     * Schedules one task for execution.
     */
    fun schedule(task: Task<*>)
    /**
     * Schedules multiple tasks for execution.
     */
    fun schedule(tasks: List<Task<*>>)
}
