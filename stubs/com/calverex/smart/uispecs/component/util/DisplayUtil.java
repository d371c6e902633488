// Stand-in for the maker's UI kit display helper: whether the screen is in landscape, and dp to
// pixels.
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

    public static float dp2px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
