/*
 * Runnable that calls PanelCallerServiceImpl.runRetryCallback each time it runs.
 */
package com.calverex.smart.panelcaller;

public final class ServiceStartRunnable implements Runnable {
    public ServiceStartRunnable() {
    }

    public final void run() {
        PanelCallerServiceImpl.runRetryCallback();
    }
}
