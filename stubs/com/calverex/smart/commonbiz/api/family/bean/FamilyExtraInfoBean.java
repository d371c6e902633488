// Stand-in for the maker's biz-bundle bean of a home's extra information (kept by the family
// service beside the home itself); only the default-home flag is read.
package com.calverex.smart.commonbiz.api.family.bean;

public class FamilyExtraInfoBean {
    /** "1" marks the home made for the user by default. */
    private String defaultHome;

    public String getDefaultHome() {
        return defaultHome;
    }

    public void setDefaultHome(String defaultHome) {
        this.defaultHome = defaultHome;
    }
}
