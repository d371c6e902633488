/*
 * Keeps a process-wide ThreadPoolExecutor built at class load and a Handler on the main looper,
 * and offers static helpers to run work on either; executeIo hands work to ThreadEnv.io() instead.
 */
package com.zenlanex.smart.gzlminiapp.core.thread;

import android.os.Handler;
import android.os.Looper;

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * @description: 线程池管理
 */
public class ThreadPoolManager {

    public static final ThreadPoolExecutor executor;

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    static {
        // At least 3 cores are assumed, so a 2-core device gets 6 core threads and a limit of 12;
        // because the queue is unbounded, tasks beyond the busy core threads wait in it rather
        // than starting more threads.
        int numOfCores = Math.max(3, Runtime.getRuntime().availableProcessors());
        int MAX_CORE_POOL_SIZE = numOfCores * 2;
        int MAX_POOL_SIZE = numOfCores * 4;
        GZLLog.logInfo("launch step", "numOfCores=" + numOfCores + ",MAX_CORE_POOL_SIZE=" + MAX_CORE_POOL_SIZE + ",MAX_POOL_SIZE=" + MAX_POOL_SIZE);
        executor = new ThreadPoolExecutor(MAX_CORE_POOL_SIZE,
                MAX_POOL_SIZE,
                1, TimeUnit.SECONDS,
                new LinkedBlockingDeque<Runnable>());
    }

    /**
     * 将任务加入线程池进行处理
     */
    public static void executeTask(Runnable runnable) {
        executor.execute(runnable);
    }

    public static void executeIo(Runnable runnable) {
        ThreadEnv.io().execute(runnable);
    }

    /**
     * 当前线程是否主线程
     */
    public static boolean isMainThread() {
        return (Thread.currentThread() == mainHandler.getLooper().getThread());
    }

    /**
     * 在主线程中执行任务
     */
    public static void runOnMainThread(Runnable runnable) {
        // On the main thread the runnable runs synchronously before this returns; from any other
        // thread it is queued and runs later.
        if (isMainThread()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public static void runOnMainThreadDelayed(Runnable runnable, long delay) {
            // Always posts, even from the main thread, so the runnable runs no sooner than delay
            // milliseconds.
            mainHandler.postDelayed(runnable, delay);
    }
}
