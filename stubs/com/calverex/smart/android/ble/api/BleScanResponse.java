// Stand-in for the maker's SDK Bluetooth scan callback: one call a device found.
package com.calverex.smart.android.ble.api;

public interface BleScanResponse {
    void onResult(ScanDeviceBean bean);
}
