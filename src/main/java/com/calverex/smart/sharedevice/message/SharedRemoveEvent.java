package com.calverex.smart.sharedevice.message;

/**
 * Posted on the SDK's event bus when a share was removed: its kind, and the Matter fabric index
 * it had.
 */
public class SharedRemoveEvent {

    private final int type;

    private final int fabricIndex;

    public SharedRemoveEvent(int type, int fabricIndex) {
        this.type = type;
        this.fabricIndex = fabricIndex;
    }

}
