package com.calverex.smart.android.common.cdmwifi.callback;

import androidx.annotation.NonNull;

import com.calverex.smart.android.common.cdmwifi.model.CdmWifiError;

/**
 * Success passes the BSSID before the SSID. onConnecting has an empty default, so implementers
 * need only handle success and failure.
 */
public interface ICdmWifiConnectCallback {

    /**
     * Connection success callback
     *
     * @param bssid BSSID of the connected device
     * @param ssid SSID of the connected device
     */
    void onConnectSuccess(@NonNull String bssid, @NonNull String ssid);

    /**
     * Connection failure callback
     *
     * @param error Error type
     * @param message Detailed error message
     */
    void onConnectFailed(@NonNull CdmWifiError error, @NonNull String message);

    /**
     * Connecting callback
     *
     * @param bssid Device being connected
     */
    default void onConnecting(@NonNull String bssid) {
    }

}
