package com.sytanix.baselib.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Shared background executors; the normal pool runs short file tasks off the main thread. */
public final class ThreadPoolProxyFactory {
    private static volatile ExecutorService normal;

    private ThreadPoolProxyFactory() {
    }

    public static ExecutorService getNormalThreadPoolProxy() {
        if (normal == null) {
            synchronized (ThreadPoolProxyFactory.class) {
                if (normal == null) {
                    normal = Executors.newFixedThreadPool(3);
                }
            }
        }
        return normal;
    }
}
