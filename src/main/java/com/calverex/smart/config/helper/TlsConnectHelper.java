package com.calverex.smart.config.helper;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.device.ThingNetworkInterface;

import logging.DebugLogger;
import app.matter.tlv.TlvUtils;

public class TlsConnectHelper {

    private static final String TAG = "AP_TlsConnectHelper";

    /**
     * str is the host, i the port, i2 the retry count and j2 the delay in ms. If i2 is 0 or
     * negative, exactly one attempt is made.
     */
    public static boolean connectHelper(String str, int i, int i2, long j2) {
        int i3 = 0;
        DebugLogger.logConcat(i, "[thingApConfigTag] connectHelper ip = ", str, ", port:", TAG);
        // One initial attempt plus up to i2 retries, sleeping j2 ms after each attempt
        do {
            i3++;
            int createTlsChannel = ThingNetworkInterface.createTlsChannel(str, i, 0L);
            TlvUtils.logInfoWithIndex(createTlsChannel, "[thingApConfigTag] connectSecureChannel tls state = ", TAG);
            // A failed state closes the channel before the next attempt.
            if (createTlsChannel != 0 ) {
                ThingNetworkInterface.closeTlsChannel();
            }
            try {
                // This sleep also runs after success, so a first-try connect still returns only
                // after j2 ms. An interrupt only ends the wait early and the loop carries on.
                Thread.sleep(j2);
            } catch (InterruptedException e2) {
                L.e(TAG, "[thingApConfigTag] e -> " + e2.getMessage());
            }
            if (createTlsChannel == 0) {
                L.i(TAG, "[thingApConfigTag] connectSecureChannel tls success");
                return true;
            } else if (i3 > i2) {
                L.i(TAG, "[thingApConfigTag] connectSecureChannel tls fail");
                return false;
            }
        } while (i3 <= i2);
        return false;
    }

    /**
     * str, str2 and str3 go to createSecurityTlsChannel in that order; the log calls them key,
     * uuid and ip. Unlike connectHelper, success returns without waiting j2.
     */
    public static boolean connectHelperWithKey(String str, String str2, String str3, int i, int i2, long j2) {
        L.i(TAG, "[thingApConfigTag] connectHelperWithKey ip = " + str3 + ", port:" + i + ",uuid:" + str2);
        int i3 = 0;
        // One initial attempt plus up to i2 retries, sleeping j2 ms only after a failed attempt
        do {
            i3++;
            int createSecurityTlsChannel = ThingNetworkInterface.createSecurityTlsChannel(str, str2, str3, i, 0L);
            TlvUtils.logInfoWithIndex(createSecurityTlsChannel, "[thingApConfigTag] connectHelperWithKey tls state = ", TAG);
            if (createSecurityTlsChannel != 0) {
                ThingNetworkInterface.closeTlsChannel();
                try {
                    Thread.sleep(j2);
                } catch (InterruptedException e2) {
                    L.e(TAG, "e -> " + e2.getMessage());
                }
            }
            if (createSecurityTlsChannel == 0) {
                L.i(TAG, "[thingApConfigTag] connectSecureChannel tls success");
                return true;
            } else if (i3 > i2) {
                L.i(TAG, "[thingApConfigTag] connectSecureChannel tls fail");
                return false;
            }
        } while (i3 <= i2);
        return false;
    }

    public static boolean sendData(byte[] bArr, int i) {
        // Data is encrypted with LAN protocol 3.5 and type i. A null result returns false and
        // nothing is sent.
        byte[] encryptGcmDataForApConfigWithType = ThingNetworkInterface.encryptGcmDataForApConfigWithType(ThingNetworkInterface.ProtocolVersion.LAN_PROTOCOL_VERSION_3_5, bArr, i);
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
