// Stand-in for the cloud SDK's devices of one room that a do-not-disturb period can cover.
package com.calverex.smart.sdk.bean.message;

import java.util.ArrayList;
import java.util.List;

/**
 * A room name with its devices, each an id and name; the list starts empty, not null.
 */
public class NodisturbDevicesBean {
    private String locationName;
    private List<DeviceBean> devices = new ArrayList<>();

    public String getLocationName() { return locationName; }
    public void setLocationName(String locationName) { this.locationName = locationName; }
    public List<DeviceBean> getDevices() { return devices; }
    public void setDevices(List<DeviceBean> devices) { this.devices = devices; }

    public static class DeviceBean {
        private String devId;
        private String deviceName;

        public String getDevId() { return devId; }
        public void setDevId(String devId) { this.devId = devId; }
        public String getDeviceName() { return deviceName; }
        public void setDeviceName(String deviceName) { this.deviceName = deviceName; }
    }
}
