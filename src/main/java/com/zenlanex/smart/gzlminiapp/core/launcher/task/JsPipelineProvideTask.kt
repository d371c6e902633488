/*
 * Base task that obtains a JsPipeline from a subclass and publishes it as the task's result, or
 * fails the task when none is available.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.task

import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsPipeline
import com.zenlanex.smart.gzlminiapp.core.resource.task.ResourceTaskException

internal abstract class JsPipelineProvideTask(container: TaskContainer): Task<JsPipeline>(container) {
    /**
     * Exactly one of complete or error is dispatched per run, decided by whether providePipeline
     * returned null.
     */
    override fun execute() {
        val pipeline = providePipeline()
        if (pipeline != null) {
            dispatchComplete(pipeline)
        }else{
            dispatchError(ResourceTaskException("Failed to provide JsPipeline"))
        }
    }

    protected abstract fun providePipeline(): JsPipeline?

    private val jsPipelineOutputDelegate = createOutputDelegate()
    internal val jsPipeline by jsPipelineOutputDelegate
}
