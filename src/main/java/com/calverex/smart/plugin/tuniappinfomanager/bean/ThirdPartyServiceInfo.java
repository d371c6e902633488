package com.calverex.smart.plugin.tuniappinfomanager.bean;

/** One third-party service: its app's install link, whether it is installed and whether the app has its key. */
public class ThirdPartyServiceInfo {
    public int type;
    public String appInstallUrl;
    public boolean isAppInstalled;
    public boolean available;
}
