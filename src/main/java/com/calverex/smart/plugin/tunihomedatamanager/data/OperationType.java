package com.calverex.smart.plugin.tunihomedatamanager.data;

/** What a scene operation does: run a scene, or switch an automation on or off. */
public enum OperationType {
    EXEC("exec"), ENABLE("enable"), DISABLE("disable");

    private final String value;

    OperationType(String value) {
        this.value = value;
    }

    /** The operation of that name, or null. */
    public static OperationType getByValue(String value) {
        for (OperationType type : values()) {
            if (type.value.equals(value)) return type;
        }
        return null;
    }

    public boolean isEnableOrDisable() {
        return this == ENABLE || this == DISABLE;
    }
}
