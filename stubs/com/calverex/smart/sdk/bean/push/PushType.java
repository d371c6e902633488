// Stand-in for the cloud SDK's kinds of push notification; value is the code the cloud takes.
package com.calverex.smart.sdk.bean.push;

public enum PushType {
    PUSH_ALARM(1),
    PUSH_FAMILY(2),
    PUSH_NOTIFY(3),
    PUSH_MARKETING(4),
    PUSH_ALARM_SYSTEM(5),
    PUSH_ALARM_PHONE(6),
    PUSH_ALARM_SMS(7);

    private final int value;

    PushType(int value) {
        this.value = value;
    }

    public int getValue() { return value; }
}
