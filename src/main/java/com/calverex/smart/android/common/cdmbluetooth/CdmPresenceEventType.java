/*
 * Maps integer presence event codes to named event kinds, and fromSystemValue resolves a code back
 * to its constant.
 */
package com.calverex.smart.android.common.cdmbluetooth;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 事件类型枚举
 */
@Keep
enum CdmPresenceEventType {
    BLE_APPEARED(0),
    BLE_DISAPPEARED(1),
    BT_CONNECTED(2),
    BT_DISCONNECTED(3);

    private final int systemValue;

    CdmPresenceEventType(int systemValue) {
        this.systemValue = systemValue;
    }

    @Nullable
    public static CdmPresenceEventType fromSystemValue(int value) {
        for (CdmPresenceEventType type : values()) {
            if (type.systemValue == value) return type;
        }
        return null;
    }

    public int getSystemValue() {
        return systemValue;
    }

    @Override
    @NonNull
    public String toString() {
        // Returns the constant name, e.g. BT_CONNECTED, not the system value.
        return name();
    }
}
