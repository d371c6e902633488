// Stand-in for the maker's framework listener of a device's data points, info and online state.
package com.calverex.smart.commonbiz.api;

public interface OnDeviceStatusListener {
    void onDevInfoUpdate(String devId);

    void onDpUpdate(String devId, String dpStr);

    void onStatusChanged(String devId, boolean online);
}
