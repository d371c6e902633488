package com.zenlanex.smart.gzlminiapp.core.bean;

/** A JS framework (basic library) build the cloud offers, by its version. */
public class BasicLibrary {
    private String jssdkVersion;

    public String getJssdkVersion() {
        return jssdkVersion;
    }

    public void setJssdkVersion(String jssdkVersion) {
        this.jssdkVersion = jssdkVersion;
    }
}
