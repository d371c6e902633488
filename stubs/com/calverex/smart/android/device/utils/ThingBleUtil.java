// Stand-in for the maker's SDK Bluetooth helpers: capability bits and address form.
package com.calverex.smart.android.device.utils;

import android.text.TextUtils;

public final class ThingBleUtil {
    private ThingBleUtil() {
    }

    /** Whether bit index of the capability mask (a decimal number) is set; no or a bad mask: false. */
    public static boolean parseBleDeviceCapability(String capability, int index) {
        if (TextUtils.isEmpty(capability)) return false;
        try {
            return ((Long.parseLong(capability.trim()) >> index) & 1L) == 1L;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** The address in Android's form: upper case, colon separated ("a1b2c3d4e5f6" -> "A1:B2:C3:D4:E5:F6"). */
    public static String convertMac(String mac) {
        if (mac == null) return "";
        String hex = mac.replace(":", "").toUpperCase(java.util.Locale.ROOT);
        if (hex.length() != 12) return mac.toUpperCase(java.util.Locale.ROOT);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 12; i += 2) {
            if (i > 0) sb.append(':');
            sb.append(hex, i, i + 2);
        }
        return sb.toString();
    }
}
