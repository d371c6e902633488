/*
 * Task-container callback for a pipeline preloader. It ignores completion and abort, and on error
 * removes the preloader's entry, keyed by its load list, from JsPipelineFactory.preLoaders.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.pipeline

import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer

internal class PreloadExecutionCallback(val preLoader: JsPipelineFactory.JsPipelinePreLoader) :
    TaskContainer.ExecutionCallback {

    /**
     * Success and abort leave the registered preloader in place.
     */
    override fun onComplete(tasks: List<Task<*>>) {
    }

    override fun onAbort() {
    }

    override fun onError(
        tasks: List<Task<*>>,
        failedTasks: List<Task<*>>,
    ) {
        with(preLoader) {
            // Only drop the entry while it still belongs to this preloader
            synchronized(JsPipelineFactory) {
                // An identity check, so a different preloader registered under an equal load list
                // is kept.
                if (JsPipelineFactory.preLoaders[loadList] === this) {
                    JsPipelineFactory.preLoaders.remove(loadList)
                }
            }
        }
    }
}
