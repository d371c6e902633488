/*
 * Runs use cases on a bounded thread pool and posts each success or error callback through a
 * main-looper handler, so callbacks reach callers on the main thread.
 */
package com.calverex.smart.arch.clean;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** Runs use cases on a small thread pool and hands their results back on the main thread. */
public class UseCaseThreadPoolScheduler implements UseCaseScheduler {

    private static final int POOL_SIZE = 2;

    private static final int MAX_POOL_SIZE = 4;

    private static final int TIMEOUT = 30;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * There are two core threads and a two-slot queue. The first two tasks start threads and the
     * next two wait in the queue. The fifth and sixth add threads, up to four. A seventh arriving
     * while all are busy is rejected by the default policy with RejectedExecutionException. Extra
     * threads that stay idle for thirty seconds exit.
     */
    private final ThreadPoolExecutor mThreadPoolExecutor = new ThreadPoolExecutor(POOL_SIZE,
            MAX_POOL_SIZE, TIMEOUT, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(POOL_SIZE));

    @Override
    public void execute(Runnable runnable) {
        mThreadPoolExecutor.execute(runnable);
    }

    @Override
    public <V extends UseCase.ResponseValue> void notifyResponse(final V response,
            final UseCase.UseCaseCallback<V> useCaseCallback) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                useCaseCallback.onSuccess(response);
            }
        });
    }

    @Override
    public <V extends UseCase.ResponseValue> void onError(final Throwable e,
            final UseCase.UseCaseCallback<V> useCaseCallback) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                useCaseCallback.onError(e);
            }
        });
    }
}
