// Stand-in for the maker's SDK: the kinds of device data point.
package com.calverex.smart.android.device.enums;

public enum DataTypeEnum {
    OBJ("obj"),
    RAW("raw");

    private final String type;

    DataTypeEnum(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
