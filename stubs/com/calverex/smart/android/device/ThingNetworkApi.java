// Stand-in for the maker's SDK: the native local-network layer's entry that registers a send
// callback and hands back its handle. No frame is sent, so no callback is ever told anything.
package com.calverex.smart.android.device;

import com.calverex.smart.android.device.callback.SendCallback;

import java.util.concurrent.atomic.AtomicLong;

public final class ThingNetworkApi {
    private static final AtomicLong NEXT = new AtomicLong();

    private ThingNetworkApi() {
    }

    public static long createCallback(SendCallback callback) {
        return NEXT.incrementAndGet();
    }

    public static void deleteCallback(long handle) {
    }
}
