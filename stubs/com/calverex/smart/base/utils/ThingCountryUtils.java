// Stand-in for the maker's base utils: whether the device's region is mainland China.
package com.calverex.smart.base.utils;

import java.util.Locale;

public final class ThingCountryUtils {
    private ThingCountryUtils() {
    }

    public static boolean isChina() {
        return "CN".equalsIgnoreCase(Locale.getDefault().getCountry());
    }
}
