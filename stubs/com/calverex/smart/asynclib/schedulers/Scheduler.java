// Stand-in for the maker's async library scheduler: runs tasks on a thread or the main looper.
package com.calverex.smart.asynclib.schedulers;

public interface Scheduler {
    void execute(Runnable runnable);

    void executeDelay(Runnable runnable, long delayMillis);
}
