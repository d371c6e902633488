// Stand-in for the maker's SDK: a request to connect one Bluetooth device.
package com.calverex.smart.android.ble.builder;

public class BleConnectBuilder {
    private String devId;
    private boolean directConnect;
    private long scanTimeout;

    public BleConnectBuilder setDevId(String devId) {
        this.devId = devId;
        return this;
    }

    public String getDevId() { return devId; }

    /** Connects the device directly, not through a gateway. */
    public BleConnectBuilder setDirectConnect(boolean directConnect) {
        this.directConnect = directConnect;
        return this;
    }

    public boolean isDirectConnect() { return directConnect; }

    /** How long a scan for the device may last, in milliseconds. */
    public BleConnectBuilder setScanTimeout(long scanTimeout) {
        this.scanTimeout = scanTimeout;
        return this;
    }

    public long getScanTimeout() { return scanTimeout; }
}
