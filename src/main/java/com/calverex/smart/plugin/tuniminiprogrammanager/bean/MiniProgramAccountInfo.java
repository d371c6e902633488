package com.calverex.smart.plugin.tuniminiprogrammanager.bean;

/** A mini program's id, its env ("develop", "trail" or "release"), version, name, icon and provider type. */
public class MiniProgramAccountInfo {
    public String appId;
    public String envVersion;
    public String version;
    public String appName;
    public String appIcon;
    public String providerType;
}
