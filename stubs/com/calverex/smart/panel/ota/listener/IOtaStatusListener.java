// Stand-in for the maker's OTA module: hears a device's upgrade status (the status, the firmware
// type, the device and the SDK's status object).
package com.calverex.smart.panel.ota.listener;

public interface IOtaStatusListener {
    void onStatusChanged(int otaStatus, int otaType, String devId, Object obj);
}
