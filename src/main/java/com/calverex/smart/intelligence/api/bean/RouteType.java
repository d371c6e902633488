package com.calverex.smart.intelligence.api.bean;

/** How a smart-service entry opens: by its link, or as a device panel (RN) by product id. */
public enum RouteType {
    DEFAULT(0),
    RN(1);

    private final int entranceType;

    RouteType(int entranceType) {
        this.entranceType = entranceType;
    }

    public int getEntranceType() {
        return entranceType;
    }
}
