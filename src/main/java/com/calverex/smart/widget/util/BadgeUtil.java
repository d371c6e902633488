package com.calverex.smart.widget.util;

/** Badge text helpers. */
public final class BadgeUtil {
    private BadgeUtil() {
    }

    /** Whether the text is a plain non-negative whole number, such as an unread count. */
    public static boolean isNumeric(String text) {
        return text != null && text.matches("\\d+");
    }
}
