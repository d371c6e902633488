// Stand-in for the maker's UI kit display helper: whether the screen is in landscape.
package com.calverex.smart.uispecs.component.util;

import android.content.Context;
import android.content.res.Configuration;

public final class DisplayUtil {
    private DisplayUtil() {
    }

    public static boolean isLandscape(Context context) {
        return context != null
                && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
