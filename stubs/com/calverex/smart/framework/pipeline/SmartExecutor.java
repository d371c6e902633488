// Stand-in for the maker's framework background executor for tagged tasks.
package com.calverex.smart.framework.pipeline;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Posted tasks run one after another on a single shared background thread, and their tags go
 * unused.
 */
public class SmartExecutor {
    private static final SmartExecutor INSTANCE = new SmartExecutor();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static SmartExecutor getInstance() {
        return INSTANCE;
    }

    public void postTask(TaggedRunnable runnable) {
        executor.execute(runnable);
    }

    public abstract static class TaggedRunnable implements Runnable {
        public final String tag;

        public TaggedRunnable(String tag) {
            this.tag = tag;
        }
    }
}
