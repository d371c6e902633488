// Stands in for the AI stream SDK's agent info of a session: its token and business config.
package com.calverex.smart.android.aistream.bean;

public class AgentInfo {
    public final String token;
    public final BizConfig bizConfig;

    public AgentInfo(String token, BizConfig bizConfig) {
        this.token = token;
        this.bizConfig = bizConfig;
    }
}
