// Stand-in for the maker's SDK: the kinds of item a room holds (a device or a group).
package com.calverex.smart.interior.enums;

public enum BizParentTypeEnum {
    DEVICE(1),
    GROUP(2);

    private final int type;

    BizParentTypeEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
