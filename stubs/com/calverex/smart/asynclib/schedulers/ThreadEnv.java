// Stand-in for the maker's async library: a main-thread scheduler and a background pool.
package com.calverex.smart.asynclib.schedulers;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class ThreadEnv {
    private static final ScheduledExecutorService IO = Executors.newScheduledThreadPool(2);

    private static final Scheduler UI = new Scheduler() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable runnable) {
            handler.post(runnable);
        }

        @Override
        public void executeDelay(Runnable runnable, long delayMillis) {
            handler.postDelayed(runnable, delayMillis);
        }
    };

    private static final Scheduler IO_SCHEDULER = new Scheduler() {
        @Override
        public void execute(Runnable runnable) {
            IO.execute(runnable);
        }

        @Override
        public void executeDelay(Runnable runnable, long delayMillis) {
            IO.schedule(runnable, delayMillis, TimeUnit.MILLISECONDS);
        }
    };

    private ThreadEnv() {
    }

    public static Scheduler ui() {
        return UI;
    }

    public static Scheduler io() {
        return IO_SCHEDULER;
    }

    public static Scheduler computation() {
        return IO_SCHEDULER;
    }


    private static final java.util.Map<String, Looper> LOOPERS = new java.util.concurrent.ConcurrentHashMap<>();

    /** One looper thread per name, made on first use and kept. */
    public static Looper getShareLooper(String name) {
        return LOOPERS.computeIfAbsent(name, n -> {
            android.os.HandlerThread thread = new android.os.HandlerThread(n);
            thread.start();
            return thread.getLooper();
        });
    }

    /** The background pool itself, for code that submits work to an executor. */
    public static java.util.concurrent.ExecutorService ioExecutor() {
        return IO;
    }

    /** The app-wide background scheduler. */
    public static Scheduler global() {
        return IO_SCHEDULER;
    }
}
