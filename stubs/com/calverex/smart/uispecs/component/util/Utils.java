// Stand-in for the maker's UI kit helper: density-independent pixels to pixels.
package com.calverex.smart.uispecs.component.util;

import android.content.Context;

public final class Utils {
    private Utils() {
    }

    /** The dp value in pixels for the context's display, rounded to the nearest pixel. */
    public static int convertDpToPixel(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** The height of the context's display in pixels. */
    public static int getScreenDispalyHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenHeight(Context context) {
        return getScreenDispalyHeight(context);
    }
}
