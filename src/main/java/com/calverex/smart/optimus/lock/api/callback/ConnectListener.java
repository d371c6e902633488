package com.calverex.smart.optimus.lock.api.callback;

/**
 * Connection status listener.
 */

public interface ConnectListener {
    /**
     * Called when the connection state changes.
     *
     * @param isConnect Whether you are connected or not
     * */
    void onStatusChanged(boolean isConnect);
}
