// Stand-in for the maker's SDK Bluetooth API: a request for the Wi-Fi networks a device sees.
package com.calverex.smart.android.ble.bean;

public class QueryWifiSetting {
    public final String uuid;
    public final int size;
    public final long timeout;

    QueryWifiSetting(Builder b) {
        uuid = b.uuid;
        size = b.size;
        timeout = b.timeout;
    }

    public static class Builder {
        private String uuid;
        private int size;
        private long timeout;

        public Builder setUuid(String uuid) { this.uuid = uuid; return this; }
        public Builder setSize(int size) { this.size = size; return this; }
        /** Milliseconds. */
        public Builder setTimeout(long timeout) { this.timeout = timeout; return this; }
        public QueryWifiSetting build() { return new QueryWifiSetting(this); }
    }
}
