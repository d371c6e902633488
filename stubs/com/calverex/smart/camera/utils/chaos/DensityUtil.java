// Stand-in for the maker's camera SDK density helper: dp to pixels at the screen's density.
package com.calverex.smart.camera.utils.chaos;

import android.content.res.Resources;

public final class DensityUtil {
    private DensityUtil() {
    }

    public static float dip2px(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
