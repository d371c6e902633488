// Stand-in for the maker's panel bundle updater: checks for newer panel bundles. No cloud is
// reachable from this build, so a check finds nothing to download.
package com.calverex.smart.upgrade;

import android.content.Context;

public final class ThingRCTUpdateUtil {
    private static volatile ThingRCTUpdateUtil instance;

    private ThingRCTUpdateUtil() {
    }

    public static ThingRCTUpdateUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (ThingRCTUpdateUtil.class) {
                if (instance == null) instance = new ThingRCTUpdateUtil();
            }
        }
        return instance;
    }

    public void check() {
    }
}
