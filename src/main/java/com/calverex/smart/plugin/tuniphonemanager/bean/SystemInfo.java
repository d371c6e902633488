/*
 * Holds the snapshot that both getSystemInfo and getSystemInfoSync hand to a mini app.
 */
package com.calverex.smart.plugin.tuniphonemanager.bean;

/** The phone as a mini app sees it: vendor, screen (in dp), permissions, switches, language and theme. */
public class SystemInfo {
    public String brand;
    public String model;
    public String system;
    public String platform;
    public String deviceType;
    public String deviceLevel;
    public String timezoneId;
    public String deviceOrientation;
    public boolean is24Hour;
    public String language;
    public String theme;
    public int screenWidth;
    public int screenHeight;
    public int windowWidth;
    public int windowHeight;
    public int useableWindowWidth;
    public int useableWindowHeight;
    public int statusBarHeight;
    public float pixelRatio;
    /**
     * safeArea has no initializer, so it is null unless it is set; check it before reading its
     * bounds.
     */
    public SafeArea safeArea;
    /**
     * These permission flags are booleans, whereas AppAuthorizeSettingRes reports the same kinds
     * as strings; the album flag has no counterpart there.
     */
    public boolean albumAuthorized;
    public boolean cameraAuthorized;
    public boolean locationAuthorized;
    public boolean microphoneAuthorized;
    public boolean notificationAuthorized;
    /**
     * The same three switches as SystemSetting, which also carries deviceOrientation.
     */
    public boolean bluetoothEnabled;
    public boolean locationEnabled;
    public boolean wifiEnabled;
    public boolean isSupportPinShortcut;
}
