// Stand-in for the push framework's platform probe: which phone maker's push channel applies here.
package com.calverex.smart.push.api;

import android.os.Build;

import java.util.Locale;

public final class OSPlatform {
    private OSPlatform() {
    }

    /** The device maker in lower case, e.g. "xiaomi" or "huawei". */
    public static String getPlatform() {
        return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
    }
}
