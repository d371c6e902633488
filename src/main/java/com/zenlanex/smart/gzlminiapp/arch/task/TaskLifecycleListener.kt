/*
 * Receives per-task lifecycle events; the container reports ready batches and cancellations
 * through it.
 */
package com.zenlanex.smart.gzlminiapp.arch.task

interface TaskLifecycleListener {

    fun onTaskReady(tasks: List<Task<*>>)

    fun onTaskStart(task: Task<*>)
    fun <T> onTaskComplete(task: Task<T>, result: T)
    fun onTaskError(task: Task<*>, error: Throwable)
    fun onTaskCancelled(task: Task<*>)


}
