// Stand-in for the maker's SDK Bluetooth pairing request: the scanned device and the home to join.
package com.calverex.smart.sdk.bean;

import com.calverex.smart.android.ble.api.ScanDeviceBean;

public class BleActivatorBean {
    public long homeId;
    public String address;
    public int deviceType;
    public String uuid;
    public String productId;
    public boolean isShare;
    public final ScanDeviceBean scanDeviceBean;

    public BleActivatorBean(ScanDeviceBean scanDeviceBean) {
        this.scanDeviceBean = scanDeviceBean;
    }
}
