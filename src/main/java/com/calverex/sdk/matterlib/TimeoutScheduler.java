/*
 * Runs one cancellable timeout on a single-thread scheduled executor and reports expiry to a
 * TimeoutListener on the main thread through MainThreadPoster. startTimer cancels any pending
 * timer before it schedules a new one. Each cancel increments generation, and a scheduled task
 * fires only if the generation it captured still matches on the main thread, so late tasks are
 * dropped.
 */
package com.calverex.sdk.matterlib;

import com.calverex.smart.android.common.utils.MainThreadPoster;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class TimeoutScheduler {

    /**
     * 超时回调接口
     */
    public interface TimeoutListener {
        void timeout();
    }

    /**
     * Used when startTimer gets zero or a negative value, so startTimer(0) waits 10000 ms.
     */
    public static final long DEFAULT_TIMEOUT_MS = 10_000L;

    public ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    public ScheduledFuture<?> timeoutFuture;

    public TimeoutListener listener;

    private volatile int generation;

    public void setListener(TimeoutListener listener) {
        this.listener = listener;
    }

    // 在主线程回调超时
    public final void dispatchTimeout() {
        // This path does not check generation, so it fires the listener whether or not a timer is
        // pending or was cancelled.
        MainThreadPoster.INSTANCE.post(this::fireTimeout);
    }

    public final void fireTimeout() {
        // The listener is copied to a local first, so a setListener(null) between the null check
        // and the call cannot cause a NullPointerException.
        TimeoutListener callback = listener;
        if (callback != null) {
            callback.timeout();
        }
    }

    public void cancel() {
        cancelTimer();
    }

    public void startTimer(long timeoutMs) {
        cancelTimer();

        long actualTimeout = timeoutMs > 0 ? timeoutMs : DEFAULT_TIMEOUT_MS;

        // The task keeps this value; any later cancelTimer or startTimer changes generation and
        // makes the task stale.
        final int token = generation;
        timeoutFuture = executor.schedule(() -> dispatchTimeoutIfCurrent(token), actualTimeout, TimeUnit.MILLISECONDS);
    }

    private void dispatchTimeoutIfCurrent(int token) {
        MainThreadPoster.INSTANCE.post(() -> {
            // The comparison runs on the main thread at delivery, after any cancel that happened
            // while the post was queued.
            if (token == generation) {
                fireTimeout();
            }
        });
    }

    public final void cancelTimer() {
        // The increment comes before the cancel, so even a task that has already started running
        // carries a stale token.
        generation++;
        if (timeoutFuture != null) {
            // Passing false does not interrupt. A timeout already posted to the main thread is
            // dropped there, because its generation no longer matches.
            timeoutFuture.cancel(false);
            timeoutFuture = null;
        }
    }
}
