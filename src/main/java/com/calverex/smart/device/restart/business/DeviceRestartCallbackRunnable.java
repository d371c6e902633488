/*
 * Carries a manager and three strings so that a restart callback can run later on whatever
 * executes this Runnable. On run, type 0 passes them to the LAN callback's dispatchCallback and
 * any other value passes them to the MQTT callback's dispatchCallback. The order is always first,
 * second, third.
 */
package com.calverex.smart.device.restart.business;

public final class DeviceRestartCallbackRunnable implements Runnable {
    public final int type;
    public final DeviceRestartManager manager;
    public final String first;
    public final String second;
    public final String third;

    public DeviceRestartCallbackRunnable(DeviceRestartManager manager, String first, String second, String third, int type) {
        this.type = type;
        this.manager = manager;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                DeviceRestartManager$deviceRestartByLan$callback$1.dispatchCallback(this.manager, this.first, this.second, this.third);
                return;
            default:
                DeviceRestartManager$deviceRestartByMqtt$callback$1.dispatchCallback(this.manager, this.first, this.second, this.third);
                return;
        }
    }
}
