// Stand-in for the maker's crash catcher. No native crash handler runs in this build, so the
// callbacks are kept and never called.
package com.calverex.smart.crashcaught;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ThingCrash {
    private static final List<ICrashCallback> NATIVE_CALLBACKS = new CopyOnWriteArrayList<>();

    private ThingCrash() {
    }

    public static void registerNativeCrashCallback(ICrashCallback callback) {
        NATIVE_CALLBACKS.add(callback);
    }
}
