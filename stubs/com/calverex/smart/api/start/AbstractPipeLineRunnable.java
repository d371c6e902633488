// Stand-in for the maker's framework start-up pipeline task: a task the pipeline runs, on the
// scheduler it names.
package com.calverex.smart.api.start;

import com.calverex.smart.asynclib.schedulers.Scheduler;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.pipelinemanager.core.task.AbsPipelineTask;

public abstract class AbstractPipeLineRunnable extends AbsPipelineTask {
    /** The scheduler the task runs on; null runs it on the thread that starts the pipeline. */
    public Scheduler runOn() {
        return null;
    }

    /** A scheduler the manager resets the task to, else the one it names. */
    @Override
    public Scheduler getScheduler() {
        if (scheduler != null) return scheduler;
        Scheduler on = runOn();
        return on != null ? on : ThreadEnv.ui();
    }
}
