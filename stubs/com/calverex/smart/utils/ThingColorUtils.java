// Stand-in for the maker's colour-spec utility: turns a configured colour ("#RRGGBB" or
// "#AARRGGBB") into a colour int; a missing or unreadable spec gives 0 (transparent).
package com.calverex.smart.utils;

import android.graphics.Color;

public final class ThingColorUtils {
    private ThingColorUtils() {
    }

    public static int getColor(String spec) {
        if (spec == null || !spec.startsWith("#")) return 0;
        try {
            return Color.parseColor(spec);
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }
}
