// Stand-in for the maker's app framework: the phone's last known location (country, language). Called members only.
package com.calverex.stencil.bean.location;

public class LocationBean {
    private String countryCode;
    private String countryName;
    private String phoneCode;
    private String lang;

    public String getCountryCode() { return countryCode; }
    public void setCountryCode(String countryCode) { this.countryCode = countryCode; }
    public String getCountryName() { return countryName; }
    public void setCountryName(String countryName) { this.countryName = countryName; }
    public String getPhoneCode() { return phoneCode; }
    public void setPhoneCode(String phoneCode) { this.phoneCode = phoneCode; }
    public String getLang() { return lang; }
    public void setLang(String lang) { this.lang = lang; }
}
