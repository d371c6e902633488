package com.calverex.smart.group.utils;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Debounces taps: a second tap on the same key within the interval is a double click.
 */
public class NoShakeBtnUtil {
    private static final long INTERVAL = 500L;
    private static final Map<Integer, Long> LAST_CLICK = new HashMap<>();

    public static synchronized boolean isFastDoubleClick(int key) {
        long now = SystemClock.elapsedRealtime();
        Long last = LAST_CLICK.put(key, now);
        return last != null && now - last < INTERVAL;
    }
}
