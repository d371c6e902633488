package com.calverex.smart.optimus.lock.api.callback;

/**
 * Connection status listener that also reports errors.
 */

public interface ConnectV2Listener {
    /**
     * Reports a failure with an error code and a readable description.
     */
    void onStatusChanged(boolean isConnect);

    void onError(String code, String error);
}
