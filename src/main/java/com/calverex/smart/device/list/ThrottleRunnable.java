/*
 * Runs one of three ThrottleDataListener tasks, chosen by type, against the listener given at
 * construction.
 */
package com.calverex.smart.device.list;

/**
 * Shared runnable that invokes the listener task selected by {@code type}.
 */
public final class ThrottleRunnable implements Runnable {
    public final int type;
    public final ThrottleDataListener listener;

    public ThrottleRunnable(ThrottleDataListener throttleDataListener, int i) {
        this.type = i;
        this.listener = throttleDataListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Type 0 runs the intercept-timeout callback and type 1 runs the timeout callback. Any
        // other value registers the state listener.
        switch (this.type) {
            case 0:
                ThrottleDataListener$intercepttimeoutRunner$2.interceptTimeoutCallback(this.listener);
                return;
            case 1:
                ThrottleDataListener$timeoutRunner$2.timeoutCallback(this.listener);
                return;
            default:
                ThrottleDataListener.registerStateListener(this.listener);
                return;
        }
    }
}
