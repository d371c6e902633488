// Stand-in for the maker's Matter SDK connect manager: tells listeners when a device is found on
// the local network.
package com.calverex.smart.sdk.api;

public interface IThingMatterDeviceConnectManager {
    void addOperationalDeviceDiscoveryListener(IOperationalDeviceDiscoveryListener listener);
}
