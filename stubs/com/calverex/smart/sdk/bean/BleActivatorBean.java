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
    /** Milliseconds. */
    public long timeout;
    private java.util.Map<String, Object> extendsData;

    /** The pairing's extensions, passed through to the device. */
    public void setExtendsData(java.util.Map<String, Object> extendsData) { this.extendsData = extendsData; }
    public java.util.Map<String, Object> getExtendsData() { return extendsData; }
    public final ScanDeviceBean scanDeviceBean;

    public BleActivatorBean(ScanDeviceBean scanDeviceBean) {
        this.scanDeviceBean = scanDeviceBean;
    }
}
