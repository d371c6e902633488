// Stand-in for the maker's UI kit colour helper.
package com.calverex.smart.uispecs.component.util;

public final class ColorUtil {
    private ColorUtil() {
    }

    /** The colour with its alpha set to the given fraction (0 to 1). */
    public static int getColor(int color, float alpha) {
        return (color & 0x00FFFFFF) | (Math.round(Math.max(0f, Math.min(1f, alpha)) * 255) << 24);
    }
}
