package com.calverex.smart.asynclib.schedulers.io;

import com.calverex.smart.asynclib.schedulers.CustomThreadFactory;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * One worker thread of a CachedWorkerPool: a single thread (made on its first task) that runs
 * its tasks in order. The pool keeps it idle until its expiration time, then destroys it.
 */
public final class ThreadWorker {
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>(), new CustomThreadFactory("AsyncWorkerThread"));
    private volatile long expirationTime;

    public long getExpirationTime() {
        return expirationTime;
    }

    public void setExpirationTime(long expirationTime) {
        this.expirationTime = expirationTime;
    }

    /** True when the worker has no task running or waiting, so the pool may keep it idle. */
    public boolean tryIdleStatus() {
        return executor.getActiveCount() == 0 && executor.getQueue().isEmpty();
    }

    /** Stops the thread once the tasks already given to it have run. */
    public void destroy() {
        executor.shutdown();
    }
}
