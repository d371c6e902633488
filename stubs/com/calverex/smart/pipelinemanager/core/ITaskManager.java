// Stand-in for the maker's pipeline library: the task manager's contract, as the tree's
// InnerTaskManager implements it.
package com.calverex.smart.pipelinemanager.core;

import com.calverex.smart.pipelinemanager.core.task.AbsPipelineTask;

public interface ITaskManager {
    ITaskManager addTask(AbsPipelineTask pipelineTask);

    ITaskManager execute();

    void await();
}
