// Stand-in for the maker's SDK: the native local-network layer's entry that registers a send
// callback and hands back its handle. It keeps the callbacks in memory; no frame is sent.
package com.calverex.smart.android.device;

import com.calverex.smart.android.device.callback.SendCallback;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class ThingNetworkApi {
    private static final AtomicLong NEXT = new AtomicLong();
    private static final Map<Long, SendCallback> CALLBACKS = new ConcurrentHashMap<>();

    private ThingNetworkApi() {
    }

    public static long createCallback(SendCallback callback) {
        long handle = NEXT.incrementAndGet();
        CALLBACKS.put(handle, callback);
        return handle;
    }

    public static void deleteCallback(long handle) {
        CALLBACKS.remove(handle);
    }
}
