/*
 * Requests cancellation of a task unless it already finished or a request is pending.
 */
package com.zenlanex.smart.gzlminiapp.arch.task

internal class TaskCancelLambda(
    private val task: Task<*>,
) : () -> Unit {
    override operator fun invoke() {
        if (task.finished || task.cancelRequested) {
            return
        }

        task.cancelRequested = true
    }
}
