/*
 * Takes the first comma-separated segment of a category, or the empty string when the category is
 * null or empty.
 */
package com.calverex.smart.group.utils;

import android.text.TextUtils;

/**
 * Care about mesh device data parsing.
 *
 */
public final class ParseMeshUtils {

    private ParseMeshUtils() {
    }

    public static String getDeviceMainVenderId(String category) {
        String result = "";
        if (TextUtils.isEmpty(category)) {
            return result;
        }

        String[] list = category.split(",");
        result = list[0];
        return result;
    }
}
