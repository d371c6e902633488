// Stand-in for the maker's framework start-up pipeline task: a task the pipeline runs, on the
// scheduler it names.
package com.calverex.smart.api.start;

import com.calverex.smart.asynclib.schedulers.Scheduler;

public abstract class AbstractPipeLineRunnable implements Runnable {
    /** The scheduler the task runs on; null runs it on the thread that starts the pipeline. */
    public Scheduler runOn() {
        return null;
    }
}
