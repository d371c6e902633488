/*
 * Holds a DeviceRestartManager and one string and dispatches by type when run. Type 0 calls
 * DeviceRestartManager.runRestartTask and any other value calls the countdown task's
 * runCountdownTask. Both receive the manager and string given at construction.
 */
package com.calverex.smart.device.restart.business;

public final class DeviceRestartCountdownRunnable implements Runnable {
    public final int type;
    public final DeviceRestartManager manager;
    public final String value;

    public DeviceRestartCountdownRunnable(DeviceRestartManager deviceRestartManager, String str, int i) {
        this.type = i;
        this.manager = deviceRestartManager;
        this.value = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                DeviceRestartManager.runRestartTask(this.manager, this.value);
                return;
            default:
                DeviceRestartManager$startCountdownTimer$countdownTask$1.runCountdownTask(this.manager, this.value);
                return;
        }
    }
}
