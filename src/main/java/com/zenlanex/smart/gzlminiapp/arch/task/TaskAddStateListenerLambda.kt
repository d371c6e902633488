/*
 * Replays the task's current state to one listener wrapper when invoked, dropping duplicates.
 */
package com.zenlanex.smart.gzlminiapp.arch.task

internal class TaskAddStateListenerLambda(
    private val wrapper: Task.TaskStateListenerWrapper,
    private val task: Task<*>,
) : () -> Unit {
    override operator fun invoke() {
        wrapper.onTaskStateChanged(task, task.state)
    }
}
