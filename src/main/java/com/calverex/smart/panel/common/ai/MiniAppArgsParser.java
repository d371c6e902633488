package com.calverex.smart.panel.common.ai;

import android.os.Bundle;

/**
 * Reads the device, product and home a panel was opened for from its mini-app arguments.
 */
public class MiniAppArgsParser {
    private final Bundle originalArgs;

    public MiniAppArgsParser(Bundle args) {
        originalArgs = args;
    }

    public Bundle getOriginalArgs() {
        return originalArgs;
    }

    public String getDeviceId() {
        return originalArgs.getString("deviceId");
    }

    public String getPid() {
        String pid = originalArgs.getString("pid");
        return pid != null ? pid : originalArgs.getString("productId");
    }

    /** The home id, given as a number or as text; 0 when absent or not a number. */
    public long getHomeId() {
        Object value = originalArgs.get("homeId");
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            return value == null ? 0L : Long.parseLong(value.toString());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
