// Stand-in for the maker's SDK: the kinds of thing-model message a device exchanges.
package com.calverex.smart.android.device.enums;

public enum ThingSmartThingMessageType {
    PROPERTY, ACTION, EVENT
}
