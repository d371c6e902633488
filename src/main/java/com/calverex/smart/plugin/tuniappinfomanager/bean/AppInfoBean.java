/*
 * Holds the app's identity, locale and environment values as plain public fields with no logic;
 * the app-info spec returns it from both getAppInfo and getConstants.
 */
package com.calverex.smart.plugin.tuniappinfomanager.bean;

/** The app's constants a mini app reads. */
public class AppInfoBean {
    public String appVersion;
    public String appName;
    public String appIcon;
    public String language;
    public String countryCode;
    public String regionCode;
    public long serverTimestamp;
    public int appEnv;
    public String appBundleId;
    public String appScheme;
    public String clientId;
    public String appId;
    public boolean accessibilityMode;
}
