package com.calverex.smart.optimus.lock.api.callback;

/**
 * Listener for the lock's online and offline status.
 */

public interface LockStatusListener {
    /**
     * Receives true when the lock goes online and false when it goes offline.
     */
    void onStatusChanged(boolean online);
}
