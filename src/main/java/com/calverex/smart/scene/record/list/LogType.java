package com.calverex.smart.scene.record.list;

/**
 * The row kinds of the scene log list; value is the adapter's view type and LogStatus's type.
 */
public enum LogType {
    TYPE_DAY(0),
    TYPE_MESSAGE(1),
    TYPE_LOAD_MORE(2);

    private final int value;

    LogType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
