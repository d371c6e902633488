// Stand-in for the maker's IPC SDK's log helper: writes to Android's log.
package com.calverex.smart.ipc.yuv.monitor.utils.log;

import android.util.Log;

public final class L {
    private L() {
    }

    public static void i(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }
}
