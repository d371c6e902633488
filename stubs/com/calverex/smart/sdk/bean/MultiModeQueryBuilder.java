// Stand-in for the maker's SDK: a request for a scanned multi-mode device's pairing state and the
// Wi-Fi networks it sees.
package com.calverex.smart.sdk.bean;

import com.calverex.smart.android.ble.api.ScanDeviceBean;

public class MultiModeQueryBuilder {
    public final long homeId;
    public final long timeout;
    public final ScanDeviceBean scanDeviceBean;

    MultiModeQueryBuilder(Builder b) {
        homeId = b.homeId;
        timeout = b.timeout;
        scanDeviceBean = b.scanDeviceBean;
    }

    public static class Builder {
        private long homeId;
        private long timeout;
        private ScanDeviceBean scanDeviceBean;

        public Builder setHomeId(long homeId) { this.homeId = homeId; return this; }
        /** Milliseconds. */
        public Builder setTimeout(long timeout) { this.timeout = timeout; return this; }
        public Builder setScanDeviceBean(ScanDeviceBean bean) { this.scanDeviceBean = bean; return this; }
        public MultiModeQueryBuilder build() { return new MultiModeQueryBuilder(this); }
    }
}
