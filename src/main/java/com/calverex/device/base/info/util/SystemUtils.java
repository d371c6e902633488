package com.calverex.device.base.info.util;

import android.os.Build;

/**
 * Whether picking a local image still needs the storage permission: runtime permissions exist
 * (Android 6) and scoped storage does not yet (before Android 10).
 */
public final class SystemUtils {
    private SystemUtils() {
    }

    public static boolean checkTargetVersion() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
    }
}
