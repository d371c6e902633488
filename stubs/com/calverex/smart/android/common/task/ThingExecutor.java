// Stand-in for the maker's SDK task executor: a small shared thread pool that runs a task on the
// caller's thread when the pool and its queue are full.
package com.calverex.smart.android.common.task;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ThingExecutor {
    private static final ThingExecutor INSTANCE = new ThingExecutor();

    private final ThreadPoolExecutor callerRuns = new ThreadPoolExecutor(1, 4, 30, TimeUnit.SECONDS,
            new LinkedBlockingQueue<>(64), new ThreadPoolExecutor.CallerRunsPolicy());

    private final java.util.concurrent.ExecutorService singleThread = java.util.concurrent.Executors.newSingleThreadExecutor();

    private ThingExecutor() {
    }

    public static ThingExecutor getInstance() {
        return INSTANCE;
    }

    public void excutorCallerRunsPolicy(Runnable task) {
        callerRuns.execute(task);
    }

    /** Runs the task on one shared background thread, after the tasks handed in before it. */
    public void executeSingleThread(Runnable task) {
        singleThread.execute(task);
    }
}
