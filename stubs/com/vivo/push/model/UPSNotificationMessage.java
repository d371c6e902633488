// Stand-in for the vivo push SDK: one notification message as delivered to the app.
package com.vivo.push.model;

import java.util.Map;

public class UPSNotificationMessage {
    private long msgId;
    private Map<String, String> params;
    private String customValue;
    private String skipContent;
    private String targetContent;

    public UPSNotificationMessage(long msgId, Map<String, String> params, String customValue,
                                  String skipContent, String targetContent) {
        this.msgId = msgId;
        this.params = params;
        this.customValue = customValue;
        this.skipContent = skipContent;
        this.targetContent = targetContent;
    }

    public long getMsgId() {
        return msgId;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public String getCustomValue() {
        return customValue;
    }

    public String getSkipContent() {
        return skipContent;
    }

    public String getTargetContent() {
        return targetContent;
    }
}
