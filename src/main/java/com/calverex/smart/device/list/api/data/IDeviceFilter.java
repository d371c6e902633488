package com.calverex.smart.device.list.api.data;

import java.util.List;

/** Drops the entries a device list must not show; returns what is left, in order. */
public interface IDeviceFilter<T> {
    List<T> filter(List<T> list);
}
