/*
 * Turns MAC address strings in varied formats into one canonical uppercase, colon-separated form
 * and rejects anything that is not exactly twelve hex digits. normalize stores results in a
 * shared, synchronized, access-ordered map capped at 100 entries. isValid calls normalize, so
 * validating an address also fills that cache.
 */
package com.calverex.smart.android.common.cdmbluetooth;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.calverex.smart.android.common.utils.L;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * MAC address utility class.
 */
final class MacAddressUtil {

    private static final String TAG = "MacAddressUtil";

    private static final int MAC_HEX_LENGTH = 12;
    private static final int MAC_FORMATTED_LENGTH = 17;
    private static final int CACHE_MAX_SIZE = 100;

    private MacAddressUtil() {
    }

    /**
     * Normalize MAC strings with a simple LRU cache to avoid repeated work.
     */
    private static final Map<String, String> sCache = Collections.synchronizedMap(
            new LinkedHashMap<String, String>(CACHE_MAX_SIZE, 0.75f, true) {
                @Override
                public boolean removeEldestEntry(java.util.Map.Entry<String, String> eldest) {
                    return size() > CACHE_MAX_SIZE;
                }
            }
    );

    /**
     * Clear the internal cache.
     */
    public static void clearCache() {
        sCache.clear();
    }

    /**
     * Check whether the MAC address is valid.
     */
    public static boolean isValid(@Nullable String macAddress) {
        return normalize(macAddress) != null;
    }

    /**
     * Normalize MAC into "XX:XX:XX:XX:XX:XX" (uppercase).
     */
    @Nullable
    public static String normalize(@Nullable String macAddress) {
        // Null and the empty string return null before the cache is touched; a blank string such
        // as "  " goes on to the length check and fails there.
        if (TextUtils.isEmpty(macAddress)) {
            return null;
        }

        // Keyed by the raw input, so "aa:bb:cc:dd:ee:ff" and "AA-BB-CC-DD-EE-FF" get separate
        // entries; invalid inputs are never stored, so they are parsed and logged again on every
        // call.
        String cached = sCache.get(macAddress);
        if (cached != null) {
            return cached;
        }

        // Strips all whitespace and every colon, hyphen and dot, so "AABB.CCDD.EEFF" becomes
        // AABBCCDDEEFF.
        String cleaned = macAddress.trim()
                .replaceAll("\\s+", "")
                .replaceAll("[:\\-.]", "");

        if (cleaned.length() != MAC_HEX_LENGTH || !cleaned.matches("[0-9A-Fa-f]{12}")) {
            L.w(TAG, "Invalid MAC address format: " + macAddress);
            return null;
        }

        String upper = cleaned.toUpperCase();
        StringBuilder result = new StringBuilder(MAC_FORMATTED_LENGTH);
        // Steps two characters at a time over the 12 digits, giving six pairs joined by five
        // colons, 17 characters in all.
        for (int i = 0; i < MAC_HEX_LENGTH; i += 2) {
            if (i > 0) {
                result.append(':');
            }
            result.append(upper, i, i + 2);
        }

        String normalized = result.toString();
        sCache.put(macAddress, normalized);
        if (!macAddress.equals(normalized)) {
            // Storing the normalized form under itself lets a later call with the canonical string
            // hit the cache; as a result, one new address can add two entries.
            sCache.put(normalized, normalized);
        }

        return normalized;
    }

}
