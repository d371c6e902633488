package com.calverex.smart.plugin.tuniauthorizemanager;

import java.util.concurrent.atomic.AtomicInteger;

/** Hands out the request codes of permission requests, each new until the 16-bit range wraps. */
public final class RequestCodeGenerator {
    private static final AtomicInteger NEXT = new AtomicInteger();

    private RequestCodeGenerator() {
    }

    /** A code in 1..0xFFFF, the range an activity's permission request takes. */
    public static int generateRequestCode() {
        return NEXT.getAndIncrement() % 0xFFFF + 1;
    }
}
