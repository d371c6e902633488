// Stand-in for the maker's BLE SDK listener of a device's extension-module status.
package com.calverex.smart.android.ble.api;

public interface ExtModuleStatusListener {
    void onExtModuleStatusChange(String devId, int status);
}
