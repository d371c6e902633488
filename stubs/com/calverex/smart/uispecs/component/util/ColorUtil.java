// Stand-in for the maker's UI kit colour helper.
package com.calverex.smart.uispecs.component.util;

public final class ColorUtil {
    private ColorUtil() {
    }

    /** The colour with its alpha set to the given fraction (0 to 1). */
    public static int getColor(int color, float alpha) {
        return (color & 0x00FFFFFF) | (Math.round(Math.max(0f, Math.min(1f, alpha)) * 255) << 24);
    }

    /** Whether s is a colour in hex without its '#': RRGGBB or AARRGGBB. */
    public static boolean isColorString(String s) {
        return s != null && (s.length() == 6 || s.length() == 8) && s.matches("[0-9a-fA-F]+");
    }

    /** The colour of a hex string without its '#' (RRGGBB opaque, or AARRGGBB). */
    public static int colorString2Int(String s) {
        long value = Long.parseLong(s, 16);
        return (int) (s.length() == 6 ? value | 0xFF000000L : value);
    }
}
