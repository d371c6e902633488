// Stand-in for the voice assistant SDK's checks: a product ID is "appKey:accessToken", a device
// has a valid product ID and a serial number.
package com.tencent.ai.tvs.base.util;

import android.text.TextUtils;

import com.tencent.ai.tvs.core.common.TVSDevice;

import java.util.regex.Pattern;

public final class Validator {
    public static final Pattern PATTERN = Pattern.compile("[^:]+:.+");
    public static final Pattern pattern = PATTERN;

    private Validator() {
    }

    public static <T> T requireNonNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    public static boolean isValidProductId(String productId) {
        return productId != null && PATTERN.matcher(productId).matches();
    }

    public static boolean isValidDevice(TVSDevice device) {
        return device != null && isValidProductId(device.productID) && !TextUtils.isEmpty(device.dsn);
    }
}
