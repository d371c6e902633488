// Stand-in for the logger of a push vendor's SDK (not served by any registry): writes to
// android.util.Log.
package com.xiaomi.channel.commonutils.logger;

import android.util.Log;

public final class c_2 {
    private c_2() {
    }

    public static void r(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e("push", String.valueOf(msg));
    }
}
