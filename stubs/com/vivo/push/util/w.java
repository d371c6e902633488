// Stand-in for the logger of a push vendor's SDK (not served by any registry): writes to
// android.util.Log.
package com.vivo.push.util;

import android.util.Log;

public final class w {
    private w() {
    }

    public static void a(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
