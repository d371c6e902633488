// Stand-in for the maker's thread library: the app's shared executors and named loopers.
package com.calverex.smart.asynclib.schedulers;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public final class ThreadEnv {
    private static final Map<String, Looper> LOOPERS = new ConcurrentHashMap<>();
    private static final Scheduler UI = new Scheduler(null);
    private static final Scheduler IO = new Scheduler(Executors.newCachedThreadPool());
    private static final Scheduler COMPUTATION =
            new Scheduler(Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors())));

    private ThreadEnv() {
    }

    /** Runs tasks on the main thread when it has no executor, else on its executor. */
    public static final class Scheduler {
        private final ExecutorService executor;
        private final Handler main = new Handler(Looper.getMainLooper());

        Scheduler(ExecutorService executor) {
            this.executor = executor;
        }

        public void execute(Runnable task) {
            if (executor == null) {
                main.post(task);
            } else {
                executor.execute(task);
            }
        }

        public void executeDelay(Runnable task, long delayMillis) {
            if (executor == null) {
                main.postDelayed(task, delayMillis);
            } else {
                main.postDelayed(() -> executor.execute(task), delayMillis);
            }
        }

        public ExecutorService executor() {
            return executor;
        }
    }

    public static Scheduler ui() {
        return UI;
    }

    public static Scheduler io() {
        return IO;
    }

    public static Scheduler global() {
        return IO;
    }

    public static Scheduler computation() {
        return COMPUTATION;
    }

    public static ExecutorService ioExecutor() {
        return IO.executor();
    }

    public static Looper getShareLooper(String name) {
        return LOOPERS.computeIfAbsent(name, n -> {
            HandlerThread thread = new HandlerThread(n);
            thread.start();
            return thread.getLooper();
        });
    }
}
