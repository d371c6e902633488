package com.calverex.smart.android.common.cdmbluetooth;

import android.companion.ObservingDevicePresenceRequest;

/**
 * Factory for creating presence observation requests.
 */
public abstract class PresenceRequestFactory {

    /**
     * Does nothing.
     */
    public static void prepare() {
    }

    /**
     * Create an empty builder for ObservingDevicePresenceRequest.
     */
    public static ObservingDevicePresenceRequest.Builder createBuilder() {
        // The builder comes back with nothing set; callers fill it in before build().
        return new ObservingDevicePresenceRequest.Builder();
    }
}
