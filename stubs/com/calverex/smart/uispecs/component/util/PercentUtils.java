// Stand-in for the maker's UI kit percent helper: a value in [min, max] from its percent on the
// 0..100 scale.
package com.calverex.smart.uispecs.component.util;

public final class PercentUtils {
    private PercentUtils() {
    }

    /** The value at percent of the way from min to max, rounded: 50 of 0..1000 gives 500. */
    public static int percentToValue(int percent, int min, int max) {
        return min + Math.round((max - min) * percent / 100f);
    }
}
