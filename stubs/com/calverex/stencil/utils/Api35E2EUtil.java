// Stand-in for the app framework's edge-to-edge check (Android 15 forces edge-to-edge drawing).
package com.calverex.stencil.utils;

import android.app.Application;
import android.os.Build;

public final class Api35E2EUtil {
    private Api35E2EUtil() {
    }

    /** True when both the running system and the app's target SDK are API 35 or higher. */
    public static boolean forceEdge2Edge(Application app) {
        return Build.VERSION.SDK_INT >= 35 && app.getApplicationInfo().targetSdkVersion >= 35;
    }
}
