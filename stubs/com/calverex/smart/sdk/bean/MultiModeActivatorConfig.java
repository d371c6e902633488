// Stand-in for the maker's SDK settings of a pairing of several multi-mode devices at once.
package com.calverex.smart.sdk.bean;

import java.util.Map;

public class MultiModeActivatorConfig {
    public final String ssid;
    public final String pwd;
    /** Milliseconds. */
    public final long timeout;
    public final long gid;
    public final String token;
    public final Map<String, Object> extendsData;

    MultiModeActivatorConfig(Builder b) {
        ssid = b.ssid;
        pwd = b.pwd;
        timeout = b.timeout;
        gid = b.gid;
        token = b.token;
        extendsData = b.extendsData;
    }

    public static class Builder {
        private String ssid;
        private String pwd;
        private long timeout;
        private long gid;
        private String token;
        private Map<String, Object> extendsData;

        public Builder setSsid(String ssid) { this.ssid = ssid; return this; }
        public Builder setPwd(String pwd) { this.pwd = pwd; return this; }
        public Builder setTimeout(long timeout) { this.timeout = timeout; return this; }
        public Builder setGid(long gid) { this.gid = gid; return this; }
        public Builder setToken(String token) { this.token = token; return this; }
        public Builder setExtendsData(Map<String, Object> extendsData) { this.extendsData = extendsData; return this; }
        public MultiModeActivatorConfig build() { return new MultiModeActivatorConfig(this); }
    }
}
