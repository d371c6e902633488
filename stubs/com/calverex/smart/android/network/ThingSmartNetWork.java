// Stand-in for the maker's SDK network layer: the app version fields and common request parameters.
package com.calverex.smart.android.network;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ThingSmartNetWork {
    public static volatile String mAppVersion;
    public static volatile String mAppRNVersion;
    /** The app key the app initialised the SDK with. */
    public static volatile String mAppId;
    private static final Map<String, String> COMMON_PARAMS = new ConcurrentHashMap<>();

    private ThingSmartNetWork() {
    }

    public static void addCommonParams(String key, String value) {
        if (key != null && value != null) COMMON_PARAMS.put(key, value);
    }

    /** The mini-app container's version, sent with each request. */
    public static volatile String mMiniAppVersion;
    private static volatile okhttp3.OkHttpClient okHttpClient;

    public static okhttp3.OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            synchronized (ThingSmartNetWork.class) {
                if (okHttpClient == null) okHttpClient = new okhttp3.OkHttpClient();
            }
        }
        return okHttpClient;
    }

    /** The client the SDK's requests go through from now on. */
    public static void setOkHttpClient(okhttp3.OkHttpClient client) {
        okHttpClient = client;
    }

    private static volatile String region;

    /** The cloud region the app signed in to; null until one is set. */
    public static String getRegion() {
        return region;
    }

    /** The cloud's new-panel switch; no cloud config reaches this build, so it stays off. */
    public static boolean getNewPanelSwitch() {
        return false;
    }

    /** The application context the network SDK was started with; null before. */
    public static volatile android.content.Context mAppContext;

    public static android.content.Context getAppContext() {
        return mAppContext;
    }

    private static volatile boolean audioDump;

    /** Whether AI stream audio is dumped to files (a debug switch, off unless set). */
    public static boolean getAudioDump() {
        return audioDump;
    }

    public static void setAudioDump(boolean enable) {
        audioDump = enable;
    }

    // The cloud's hotspot-pairing switches: none is on in the stand-in, and no hotspot list is added.
    public static boolean isHostSameLimit() {
        return false;
    }

    public static boolean isHostSuffixLimit() {
        return false;
    }

    public static boolean isAppHostPoolLimit() {
        return false;
    }

    public static boolean isAppHostPoolAbnormalLimit() {
        return false;
    }

    public static String getDynamicAddHotspots() {
        return null;
    }

    public static boolean getHotspotConnPageBuriedSwitch() {
        return false;
    }

    /** The support (agreement) page base the app was set up with; null until one is set. */
    public static volatile String supportUrl;

    public static String getSupportUrl() {
        return supportUrl;
    }

    /** The MQTT hosts the app was set up with; none until they are set. */
    public static volatile String[] mqttUrl = new String[0];

    public static String[] getMqttUrl() {
        return mqttUrl;
    }

    /** The cloud API host URL the app was set up with; null until one is set. */
    public static volatile String serviceHostUrl;

    public static String getServiceHostUrl() {
        return serviceHostUrl;
    }

    /** The app-wide switch for pairing devices in batches; on unless set otherwise, and nothing sets it here. */
    public static boolean isUseBatchPair() {
        return true;
    }
}
