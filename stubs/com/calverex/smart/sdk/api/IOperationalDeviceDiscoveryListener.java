// Stand-in for the maker's Matter SDK: told when a device is seen on the local network.
package com.calverex.smart.sdk.api;

public interface IOperationalDeviceDiscoveryListener {
    void onChange(String devId, boolean zigbeeOnlineMark);
}
