// Stand-in for the maker's SDK request to pair a batch of beacon devices into a home.
package com.calverex.smart.android.ble.bean;

import com.calverex.smart.android.ble.api.ScanDeviceBean;

import java.util.ArrayList;
import java.util.List;

public class BatchBeaconActivatorBean {
    public final long homeId;
    /** Milliseconds. */
    public final long timeout;
    public final List<ScanDeviceBean> scanDeviceList;

    BatchBeaconActivatorBean(Builder b) {
        homeId = b.homeId;
        timeout = b.timeout;
        scanDeviceList = b.scanDeviceList;
    }

    public static class Builder {
        private long homeId;
        private long timeout;
        private List<ScanDeviceBean> scanDeviceList = new ArrayList<>();

        public Builder setHomeId(long homeId) { this.homeId = homeId; return this; }
        public Builder setTimeout(long timeout) { this.timeout = timeout; return this; }
        public Builder setScanDeviceList(List<ScanDeviceBean> list) { this.scanDeviceList = list; return this; }
        public BatchBeaconActivatorBean build() { return new BatchBeaconActivatorBean(this); }
    }
}
