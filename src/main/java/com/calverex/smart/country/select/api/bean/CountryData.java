package com.calverex.smart.country.select.api.bean;

/** The current country: its name, its dial code, and the two fields its callers may add. */
public class CountryData {
    private final String countryName;
    private final String countryCode;
    private final String countryKey;
    private final String countryAbbr;

    public CountryData(String countryName, String countryCode, String countryKey, String countryAbbr) {
        this.countryName = countryName;
        this.countryCode = countryCode;
        this.countryKey = countryKey;
        this.countryAbbr = countryAbbr;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryKey() {
        return countryKey;
    }

    public String getCountryAbbr() {
        return countryAbbr;
    }
}
