package com.calverex.smart.sharedevice.utils;

/** Text checks of the share pages' inputs. */
public final class StringUtils {
    private StringUtils() {
    }

    /** An account as typed, without its spaces. */
    public static String replace(String text) {
        return text == null ? "" : text.replaceAll("\\s", "");
    }

    /** True for a number that is zero ("0", "00"), false for an empty text or any other. */
    public static boolean isZeroNum(String text) {
        return text != null && text.matches("0+");
    }
}
