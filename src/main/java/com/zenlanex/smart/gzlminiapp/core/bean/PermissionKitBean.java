package com.zenlanex.smart.gzlminiapp.core.bean;

/** A kit and its version, as the kit list query sends them. */
public class PermissionKitBean {
    private String kitName;
    private String kitVersion;

    public String getKitName() {
        return kitName;
    }

    public void setKitName(String kitName) {
        this.kitName = kitName;
    }

    public String getKitVersion() {
        return kitVersion;
    }

    public void setKitVersion(String kitVersion) {
        this.kitVersion = kitVersion;
    }
}
