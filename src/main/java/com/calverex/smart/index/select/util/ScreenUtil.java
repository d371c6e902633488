/*
 * Reads the status bar or navigation bar height in pixels from the platform's resource of that
 * name. It gives 0 when there is no context or the resource does not exist.
 */
package com.calverex.smart.index.select.util;

import android.content.Context;
import android.content.res.Resources;

/** Heights of the system bars, from the platform's own dimensions. */
public final class ScreenUtil {
    private ScreenUtil() {
    }

    public static int getStatusBarHeight(Context context) {
        return systemDimen(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return systemDimen(context, "navigation_bar_height");
    }

    private static int systemDimen(Context context, String name) {
        if (context == null) {
            return 0;
        }
        Resources res = context.getResources();
        // getIdentifier returns 0 for a dimen the platform lacks, so that case yields 0 instead of
        // throwing.
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
