package com.calverex.smart.config.helper;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.device.ThingNetworkInterface;

import logging.DebugLogger;
import app.matter.tlv.TlvUtils;

public class TlsConnectHelper {

    private static final String TAG = "AP_TlsConnectHelper";

    /**
     * delayMs is the delay in ms. If retryCount is 0 or negative, exactly one attempt is made.
     */
    public static boolean connectHelper(String host, int port, int retryCount, long delayMs) {
        int attempts = 0;
        DebugLogger.logConcat(port, "[thingApConfigTag] connectHelper ip = ", host, ", port:", TAG);
        // One initial attempt plus up to retryCount retries, sleeping delayMs after each attempt
        do {
            attempts++;
            int createTlsChannel = ThingNetworkInterface.createTlsChannel(host, port, 0L);
            TlvUtils.logInfoWithIndex(createTlsChannel, "[thingApConfigTag] connectSecureChannel tls state = ", TAG);
            // A failed state closes the channel before the next attempt.
            if (createTlsChannel != 0 ) {
                ThingNetworkInterface.closeTlsChannel();
            }
            try {
                // This sleep also runs after success, so a first-try connect still returns only
                // after delayMs. An interrupt only ends the wait early and the loop carries on.
                Thread.sleep(delayMs);
            } catch (InterruptedException e) {
                L.e(TAG, "[thingApConfigTag] e -> " + e.getMessage());
            }
            if (createTlsChannel == 0) {
                L.i(TAG, "[thingApConfigTag] connectSecureChannel tls success");
                return true;
            } else if (attempts > retryCount) {
                L.i(TAG, "[thingApConfigTag] connectSecureChannel tls fail");
                return false;
            }
        } while (attempts <= retryCount);
        return false;
    }

    /**
     * Unlike connectHelper, success returns without waiting delayMs.
     */
    public static boolean connectHelperWithKey(String key, String uuid, String ip, int port, int retryCount, long delayMs) {
        L.i(TAG, "[thingApConfigTag] connectHelperWithKey ip = " + ip + ", port:" + port + ",uuid:" + uuid);
        int attempts = 0;
        // One initial attempt plus up to retryCount retries, sleeping delayMs only after a failed attempt
        do {
            attempts++;
            int createSecurityTlsChannel = ThingNetworkInterface.createSecurityTlsChannel(key, uuid, ip, port, 0L);
            TlvUtils.logInfoWithIndex(createSecurityTlsChannel, "[thingApConfigTag] connectHelperWithKey tls state = ", TAG);
            if (createSecurityTlsChannel != 0) {
                ThingNetworkInterface.closeTlsChannel();
                try {
                    Thread.sleep(delayMs);
                } catch (InterruptedException e) {
                    L.e(TAG, "e -> " + e.getMessage());
                }
            }
            if (createSecurityTlsChannel == 0) {
                L.i(TAG, "[thingApConfigTag] connectSecureChannel tls success");
                return true;
            } else if (attempts > retryCount) {
                L.i(TAG, "[thingApConfigTag] connectSecureChannel tls fail");
                return false;
            }
        } while (attempts <= retryCount);
        return false;
    }

    public static boolean sendData(byte[] data, int type) {
        // Data is encrypted with LAN protocol 3.5 and the given type. A null result returns false and
        // nothing is sent.
        byte[] encryptGcmDataForApConfigWithType = ThingNetworkInterface.encryptGcmDataForApConfigWithType(ThingNetworkInterface.ProtocolVersion.LAN_PROTOCOL_VERSION_3_5, data, type);
        if (encryptGcmDataForApConfigWithType == null) {
            L.w(TAG, "[thingApConfigTag] encryptData is null,maybe change net");
            return false;
        }
        int asyncSendOverTlsChannel = ThingNetworkInterface.asyncSendOverTlsChannel(encryptGcmDataForApConfigWithType, encryptGcmDataForApConfigWithType.length);
        TlvUtils.logInfoWithIndex(asyncSendOverTlsChannel, "[thingApConfigTag] sendData sendResult = ", TAG);
        // True only when the send call returns 0.
        return asyncSendOverTlsChannel == 0;
    }
}
