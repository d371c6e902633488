// Stand-in for the maker's device SDK: the network-settings manager bound to one device id. Called members only.
package com.calverex.smart.device.net;

public class DeviceNetSetManager implements IDeviceNetSetManager {
    private final String devId;

    public DeviceNetSetManager(String devId) {
        this.devId = devId;
    }

    public String getDevId() {
        return devId;
    }

    @Override
    public void onDestroy() {
    }
}
