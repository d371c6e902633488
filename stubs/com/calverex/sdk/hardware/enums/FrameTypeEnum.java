// Stand-in for the maker's SDK: the LAN frame types a device answers with. Called members only.
package com.calverex.sdk.hardware.enums;

public enum FrameTypeEnum {
    FRM_LAN_EXT_STREAM(64);

    public final int type;

    FrameTypeEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
