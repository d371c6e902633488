package com.calverex.smart.asynclib.schedulers;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names each thread it makes after the given name and a running number, e.g.
 * "AsyncRecycleThread-1".
 */
public class CustomThreadFactory implements ThreadFactory {
    private final AtomicInteger number = new AtomicInteger(1);
    private final String name;

    public CustomThreadFactory(String name) {
        this.name = name;
    }

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, name + "-" + number.getAndIncrement());
    }
}
