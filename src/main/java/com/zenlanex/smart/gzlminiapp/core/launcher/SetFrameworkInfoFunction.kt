/*
 * A container callback that adds a framework-info provider task, presets its input with the
 * captured info, and returns the task.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher

import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo

private class SetFrameworkInfoFunction(private val frameworkInfo: MiniAppFrameworkInfo) :
    (TaskContainer) -> MiniAppPreloadTaskGraph.FrameworkInfoProviderTask {
    override fun invoke(taskContainer: TaskContainer): MiniAppPreloadTaskGraph.FrameworkInfoProviderTask {
        val frameworkInfoProviderTask: MiniAppPreloadTaskGraph.FrameworkInfoProviderTask =
            taskContainer.addTask {
                MiniAppPreloadTaskGraph.FrameworkInfoProviderTask(
                    taskContainer
                )
            }
        // The input is filled once here, and the task later completes with exactly this value.
        frameworkInfoProviderTask.frameworkInfo.setValue(frameworkInfo)
        return frameworkInfoProviderTask
    }
}
