package com.calverex.smart.plugin.tunihomedatamanager.data;

/** The card catalogue's categories, as the home card service names them. */
public enum ThingFilterType {
    Common(0), Device(1), Scene(2);

    private final int value;

    ThingFilterType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
