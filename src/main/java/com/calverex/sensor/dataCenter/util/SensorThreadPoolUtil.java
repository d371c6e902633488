package com.calverex.sensor.dataCenter.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One data center's threads. Tasks wait on tasks they start (a fetch waits on its windows), so the
 * pool grows as needed rather than queueing them.
 */
public class SensorThreadPoolUtil {
    private final ExecutorService mExecutor = Executors.newCachedThreadPool();

    /** Runs the task on the pool; after shutdown it is dropped. */
    public void startThread(Runnable runnable) {
        if (mExecutor.isShutdown()) {
            LogUtil.w("SensorThreadPoolUtil--startThread after shutdown");
            return;
        }
        mExecutor.execute(runnable);
    }

    public void shutdown() {
        mExecutor.shutdownNow();
    }

    public boolean isShutdown() {
        return mExecutor.isShutdown();
    }
}
