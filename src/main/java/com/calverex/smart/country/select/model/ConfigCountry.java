package com.calverex.smart.country.select.model;

import android.content.Context;

/**
 * The dial codes, comma separated, of the countries whose accounts sign in by phone number: the
 * account's phone is shown for these, its email for others. This app takes phone numbers in
 * China only (see PhoneRegionPolicy of the sign-in screens).
 */
public final class ConfigCountry {
    private static final String PHONE_COUNTRIES = "86";

    private ConfigCountry() {
    }

    public static String getCountryConfig(Context context) {
        return PHONE_COUNTRIES;
    }
}
