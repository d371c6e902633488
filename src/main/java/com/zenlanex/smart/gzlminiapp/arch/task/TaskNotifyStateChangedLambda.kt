/*
 * Sends the task's current state to every registered listener wrapper while holding the listener
 * map's lock.
 */
package com.zenlanex.smart.gzlminiapp.arch.task

internal class TaskNotifyStateChangedLambda(
    private val task: Task<*>,
) : () -> Unit {
    override operator fun invoke() {
        synchronized(task.stateListeners) {
            task.stateListeners.values.forEach {
                it.onTaskStateChanged(task, task.state)
            }
        }
    }
}
