// Stand-in for the maker's camera SDK logger: writes to android.util.Log.
package com.calverex.smart.camera.utils.chaos;

import android.util.Log;

public final class L {
    private L() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
