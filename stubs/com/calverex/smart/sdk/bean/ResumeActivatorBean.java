// Stand-in for the maker's SDK: a request to resume a paused multi-mode pairing.
package com.calverex.smart.sdk.bean;

public class ResumeActivatorBean {
    public final int resumeType;
    public final String uuid;
    public final String ssid;
    public final String password;

    ResumeActivatorBean(Builder b) {
        resumeType = b.resumeType;
        uuid = b.uuid;
        ssid = b.ssid;
        password = b.password;
    }

    public static class Builder {
        private int resumeType;
        private String uuid;
        private String ssid;
        private String password;

        public Builder setResumeType(int resumeType) { this.resumeType = resumeType; return this; }
        public Builder setUuid(String uuid) { this.uuid = uuid; return this; }
        public Builder setSsid(String ssid) { this.ssid = ssid; return this; }
        public Builder setPassword(String password) { this.password = password; return this; }
        public ResumeActivatorBean build() { return new ResumeActivatorBean(this); }
    }
}
