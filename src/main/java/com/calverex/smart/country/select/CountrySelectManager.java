package com.calverex.smart.country.select;

/** Whether the country list shows each country's dial code beside its name. */
public final class CountrySelectManager {
    private static boolean countryCodeShow = true;

    private CountrySelectManager() {
    }

    public static boolean isCountryCodeShow() {
        return countryCodeShow;
    }

    public static void setCountryCodeShow(boolean show) {
        countryCodeShow = show;
    }
}
