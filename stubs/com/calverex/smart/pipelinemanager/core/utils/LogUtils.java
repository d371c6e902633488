// Stand-in for the maker's pipeline library's log: to the Android log.
package com.calverex.smart.pipelinemanager.core.utils;

import android.util.Log;

public final class LogUtils {
    private static final String TAG = "PipelineManager";

    private LogUtils() {
    }

    public static void d(String message) {
        Log.d(TAG, message);
    }

    /** A misuse of the manager: logged, and the manager goes on. */
    public static void throwE(String message) {
        Log.e(TAG, message);
    }
}
