package com.zenlanex.smart.gzlminiapp.core.resource.manage

/**
 * A Scheduler interface for managing runnable tasks.
 * This interface abstracts the scheduling of tasks, allowing for different scheduling strategies.
 */
interface Scheduler {
    /**
     * Destroys the scheduler.
     *
     * @param force Whether the shutdown is forced.
     */
    fun destroy(force: Boolean)

    /**
     * Posts a task to be executed by the scheduler.
     *
     * @param runnable The task to execute.
     */
    fun post(runnable: Runnable)

    /**
     * Posts a task to be executed after a specified delay.
     *
     * @param runnable The task to execute.
     * @param delayMs The delay in milliseconds before the task should be executed.
     */
    fun postDelayed(runnable: Runnable, delayMs: Long)

    /**
     * Removes a scheduled task.
     *
     * @param runnable The task to remove.
     */
    fun remove(runnable: Runnable)

    /**
     * Executes a task immediately on the calling thread if possible and appropriate,
     * otherwise posts it to be executed by the scheduler.
     *
     * @param runnable The task to execute.
     */
    fun run(runnable: Runnable)
}
