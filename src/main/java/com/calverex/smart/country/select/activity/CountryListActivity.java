package com.calverex.smart.country.select.activity;

/**
 * The country list the "country_list" route opens outside accessibility mode. It is the same
 * plain list as the accessibility one: a tap on a country hands it back to the caller.
 */
public class CountryListActivity extends SimpleCountrySelectActivity {
    private static final String TAG = "CountryListActivity";

    @Override
    public String getPageName() {
        return TAG;
    }
}
