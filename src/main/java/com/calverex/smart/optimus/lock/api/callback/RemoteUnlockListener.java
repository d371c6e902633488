package com.calverex.smart.optimus.lock.api.callback;

/**
 * Monitors lock remote unlock status
 */

public interface RemoteUnlockListener {
    /**
     * Called when a remote unlock result is received.
     *
     * @param localKey The device key
     *
     * @param unlockType lock unlock type
     * */
    void onReceive(String localKey, int unlockType);
}
