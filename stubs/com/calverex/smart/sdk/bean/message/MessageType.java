// Stand-in for the cloud SDK's message kinds (alarm reports, home messages, notifications).
package com.calverex.smart.sdk.bean.message;

public enum MessageType {
    MSG_REPORT(1),
    MSG_FAMILY(2),
    MSG_NOTIFY(3);

    private final int type;

    MessageType(int type) {
        this.type = type;
    }

    public int getType() { return type; }
}
