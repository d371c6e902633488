// Stand-in for the app framework's pipeline task: a unit of start-up work that the pipeline
// manager runs once, on its scheduler (the UI one runs it on the thread that starts the pipeline),
// after the tasks it names as dependencies are recorded.
package com.calverex.smart.pipelinemanager.core.task;

import com.calverex.smart.asynclib.schedulers.Scheduler;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsPipelineTask implements Runnable {
    protected Scheduler scheduler;
    private final List<Class<? extends AbsPipelineTask>> dependsOns = new ArrayList<>();

    public Scheduler getScheduler() {
        return scheduler != null ? scheduler : ThreadEnv.ui();
    }

    public void resetScheduler(Scheduler scheduler) {
        this.scheduler = scheduler;
    }

    /** Whether the manager's await waits for this task when it runs off the UI scheduler. */
    public boolean needWait() {
        return true;
    }

    /** Records the named pipeline tasks this one depends on; names of other classes are skipped. */
    @SuppressWarnings("unchecked")
    public AbsPipelineTask addDepend(List<String> deps) {
        if (deps != null) {
            for (String dep : deps) {
                try {
                    Class<?> cls = Class.forName(dep);
                    if (AbsPipelineTask.class.isAssignableFrom(cls)) {
                        dependsOns.add((Class<? extends AbsPipelineTask>) cls);
                    }
                } catch (ClassNotFoundException ignored) {
                }
            }
        }
        return this;
    }

    public List<Class<? extends AbsPipelineTask>> getDependsOns() {
        return dependsOns;
    }

    /** Told when the manager accepts the task. */
    public void addSuccess() {
    }

    /** Told when a task this one depends on completes. */
    public void notifyOneDependsComplete() {
    }
}
