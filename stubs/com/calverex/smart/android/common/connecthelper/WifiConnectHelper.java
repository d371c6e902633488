// Stand-in for the SDK's helper that joins the phone to a device's hotspot for pairing and lets it
// go again; this build joins no network, so there is nothing to release.
package com.calverex.smart.android.common.connecthelper;

public class WifiConnectHelper {
    private static final WifiConnectHelper INSTANCE = new WifiConnectHelper();

    public static WifiConnectHelper getInstance() {
        return INSTANCE;
    }

    /** Gives the phone's Wi-Fi back to the system's choice of network. */
    public void releaseWifi() {
    }
}
