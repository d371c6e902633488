// Stand-in for the maker's framework country helper: the dial code of the current country, from
// the app's own country table (country select's CountryUtils).
package com.calverex.smart.utils;

import android.content.Context;

public final class CountryUtils {
    private CountryUtils() {
    }

    public static String getCountryNumberCode(Context context) {
        return com.calverex.smart.country.select.utils.CountryUtils.getCountryData(context).getCountryCode();
    }
}
