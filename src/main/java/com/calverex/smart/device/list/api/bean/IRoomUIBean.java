package com.calverex.smart.device.list.api.bean;

/**
 * A room of the device list, as its tabs show it.
 */
public interface IRoomUIBean {

    String getName();

    String getRelationId();

    boolean isDeviceOpenHideLayout();

    long getId();

    boolean hasSameContent(Object o);

    boolean isSameObject(Object o);

    Object diff(Object old);
}
