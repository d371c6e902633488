// Stand-in for the maker's pipeline library's entry: its builder makes the task manager the tree
// holds (InnerTaskManager).
package com.calverex.smart.pipelinemanager.core;

public final class ThingTaskManager {
    private ThingTaskManager() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        public ITaskManager createManager() {
            return new InnerTaskManager();
        }
    }
}
