// Stand-in for the maker's SDK request to a hotspot-paired device: how many networks to list and
// how long to wait, or the network it should join.
package com.calverex.smart.home.sdk.bean;

public class ApHandlerBean {
    private final int size;
    private final long timeout;
    private final String ssid;
    private final String password;

    private ApHandlerBean(Builder builder) {
        size = builder.size;
        timeout = builder.timeout;
        ssid = builder.ssid;
        password = builder.password;
    }

    public String getSsid() {
        return ssid;
    }

    public static class Builder {
        private int size;
        private long timeout;
        private String ssid;
        private String password;

        public Builder setSize(int size) { this.size = size; return this; }
        public Builder setTimeout(long timeout) { this.timeout = timeout; return this; }
        public Builder setSsid(String ssid) { this.ssid = ssid; return this; }
        public Builder setPassword(String password) { this.password = password; return this; }

        public ApHandlerBean build() {
            return new ApHandlerBean(this);
        }
    }
}
