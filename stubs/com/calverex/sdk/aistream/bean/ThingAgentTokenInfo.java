// Stands in for the AI stream SDK's agent token answer: the token and the business config of the session.
package com.calverex.sdk.aistream.bean;

import java.util.ArrayList;
import java.util.List;

public class ThingAgentTokenInfo {
    public String agentToken;
    public BizConfig bizConfig;

    public String getAgentToken() {
        return agentToken;
    }

    public BizConfig getBizConfig() {
        return bizConfig;
    }

    public static class BizConfig {
        public String bizCode;
        public List<String> sendData = new ArrayList<>();
        public List<String> revData = new ArrayList<>();
    }
}
