// Stand-in for the Xiaomi push SDK: one push message as delivered to the app.
package com.xiaomi.mipush.sdk;

import java.util.Map;

public class MiPushMessage {
    private String messageId;
    private String content;
    private Map<String, String> extra;

    public MiPushMessage(String messageId, String content, Map<String, String> extra) {
        this.messageId = messageId;
        this.content = content;
        this.extra = extra;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getContent() {
        return content;
    }

    public Map<String, String> getExtra() {
        return extra;
    }
}
