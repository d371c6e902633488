// Stand-in for the maker's SDK: told each LAN frame a device sends back.
package com.calverex.smart.interior.device;

public interface IDeviceHardwareResponseListener {
    void onResponse(String devId, int frameType, boolean isShort, byte[] data);
}
