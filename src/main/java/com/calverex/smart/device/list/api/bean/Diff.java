package com.calverex.smart.device.list.api.bean;

/**
 * An item of the device list that the list's diffing compares with its next version.
 */
public interface Diff {

    /** What changed against the other item, or null when nothing the list shows changed. */
    Object diff(Object other);

    boolean hasSameContent(Object other);

    boolean isSameObject(Object other);
}
