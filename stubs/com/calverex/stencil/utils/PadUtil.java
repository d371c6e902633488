// Stand-in for the maker's framework helper that tells a tablet from a phone: a screen whose
// smallest width is 600dp or more counts as a tablet.
package com.calverex.stencil.utils;

import android.content.res.Resources;

public final class PadUtil {
    private PadUtil() {
    }

    public static boolean isPad() {
        return Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** A popup's width and height on a tablet: the app's own pad helper works them out. */
    public static int[] getPadPopupSizeSpec(android.content.Context context) {
        return com.calverex.basic.pad.ThingPadUtil.getPadPopupSizeSpec(context);
    }
}
