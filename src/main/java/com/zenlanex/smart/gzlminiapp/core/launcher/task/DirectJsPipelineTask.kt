/*
 * Hands back a pipeline that arrives as this task's input instead of building one, by casting the
 * input's required value to JsPipeline.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.task

import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsPipeline

internal class DirectJsPipelineTask(container: TaskContainer) : JsPipelineProvideTask(container) {

    val input by Task.InputDelegate<JsPipeline>()
    override fun providePipeline(): JsPipeline {
        return input.requireValue() as JsPipeline
    }
}
