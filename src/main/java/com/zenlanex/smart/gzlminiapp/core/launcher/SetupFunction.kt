/*
 * Wires a preload graph into a given container with no framework info or load list.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher

import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer

private class SetupFunction(private val graph: MiniAppPreloadTaskGraph) : (TaskContainer) -> Unit {
    override fun invoke(taskContainer: TaskContainer) {
        graph.setupInternal(taskContainer, null, null)
    }

}
