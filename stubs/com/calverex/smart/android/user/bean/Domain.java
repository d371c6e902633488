// Stand-in for the maker's user SDK: the cloud region a user belongs to.
package com.calverex.smart.android.user.bean;

public class Domain {
    private String regionCode;

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    private String thingImagesUrl;

    public String getThingImagesUrl() {
        return thingImagesUrl;
    }
}
