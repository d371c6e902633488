package com.calverex.smart.asynclib;

import com.calverex.smart.asynclib.schedulers.ITaskTracker;
import com.calverex.smart.asynclib.schedulers.io.CachedWorkerPool;

/**
 * Sizes and tunes the IO worker pools and logs how they grow, shrink, block and run tasks.
 */
public final class ThreadPoolManager {

    public static final ThreadPoolManager sInstance = new ThreadPoolManager();

    /** A pool extends when its active tasks exceed its size by this share of it (1 = twice). */
    private static final float PARALLEL_OVER_THRESHOLD = 1.0f;
    /** An extended pool grows by this share of its original size. */
    private static final float EXTEND_PARALLEL_IO = 0.5f;
    /** An extended pool blocks when its active tasks exceed its size by this many. */
    private static final int PARALLEL_OVER_LIMIT_SIZE = 10;

    private ThreadPoolManager() {
    }

    public static float getParallelOverThreshold() {
        return PARALLEL_OVER_THRESHOLD;
    }

    public static float getExtendParallelIO() {
        return EXTEND_PARALLEL_IO;
    }

    public static int getParallelOverLimitSize() {
        return PARALLEL_OVER_LIMIT_SIZE;
    }

    /** IO work mostly waits, so the default pool holds two threads a processor. */
    public int getDefaultIoThread() {
        return Runtime.getRuntime().availableProcessors() * 2;
    }

    public void extendCoreThreadLog(CachedWorkerPool pool) {
        AsyncLog.asyncLog.d(CachedWorkerPool.TAG, "extend " + describe(pool));
    }

    public void resetCoreThreadLog(CachedWorkerPool pool) {
        AsyncLog.asyncLog.d(CachedWorkerPool.TAG, "reset " + describe(pool));
    }

    /** A blocked pool is an error; with monitoring on, each active task is listed. */
    public void threadPoolBlockLog(CachedWorkerPool pool) {
        AsyncLog.asyncLog.e(CachedWorkerPool.TAG, "block " + describe(pool));
        if (AsyncLog.asyncLog.isMonitorThreadPool()) {
            for (ITaskTracker task : pool.getActiveTasks()) {
                AsyncLog.asyncLog.e(CachedWorkerPool.TAG, task.taskClassName() + " " + task.statePrint());
            }
        }
    }

    /** With monitoring on, logs a task's wait and run times under its pool's name. */
    public void measureTask(ITaskTracker tracker, String poolName) {
        if (tracker != null && AsyncLog.asyncLog.isMonitorThreadPool()) {
            AsyncLog.asyncLog.d(CachedWorkerPool.TAG, poolName + " " + tracker.taskClassName() + " " + tracker.statePrint());
        }
    }

    private static String describe(CachedWorkerPool pool) {
        return pool.getWorkPoolName() + " core thread: " + pool.getCoreThread() + " active tasks: " + pool.getActiveTasks().size();
    }
}
