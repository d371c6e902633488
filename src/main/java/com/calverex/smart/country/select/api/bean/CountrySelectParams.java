/*
 * Holds the options for opening the country list, gathered through Builder and then fixed in final
 * fields. build copies whatever the builder holds at that moment, so later setter calls on the
 * same builder leave instances already built unchanged.
 */
package com.calverex.smart.country.select.api.bean;

/**
 * What the country list is opened with; a value left unset (null) is not handed to the list.
 */
public class CountrySelectParams {
    private final String countryCode;
    /**
     * These are boxed so that an option never set stays null. A caller that unboxes isNeedFilter,
     * isRegister or isA11yMode into a boolean throws a NullPointerException when that option was
     * never set.
     */
    private final Boolean needFilter;
    private final Boolean isRegister;
    private final Boolean isA11yMode;

    private CountrySelectParams(Builder builder) {
        countryCode = builder.countryCode;
        needFilter = builder.needFilter;
        isRegister = builder.isRegister;
        isA11yMode = builder.isA11yMode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public Boolean isNeedFilter() {
        return needFilter;
    }

    public Boolean isRegister() {
        return isRegister;
    }

    public Boolean isA11yMode() {
        return isA11yMode;
    }

    public static class Builder {
        private String countryCode;
        private Boolean needFilter;
        private Boolean isRegister;
        private Boolean isA11yMode;

        public Builder countryCode(String countryCode) {
            this.countryCode = countryCode;
            return this;
        }

        /**
         * This setter takes a primitive, so once it is called the option can no longer be null.
         * Each setter returns the builder so calls can chain.
         */
        public Builder needFilter(boolean needFilter) {
            this.needFilter = needFilter;
            return this;
        }

        public Builder isRegister(boolean isRegister) {
            this.isRegister = isRegister;
            return this;
        }

        public Builder isA11yMode(boolean isA11yMode) {
            this.isA11yMode = isA11yMode;
            return this;
        }

        public CountrySelectParams build() {
            return new CountrySelectParams(this);
        }
    }
}
