// Stand-in for the maker's pairing SDK: a device found by discovery, as the scan reports it.
package com.calverex.smart.activator.core.kit.bean;

import com.calverex.smart.android.ble.api.ScanDeviceBean;

public class ThingDiscoverDeviceData {
    private ScanDeviceBean scanDeviceBean;

    /** The Bluetooth advertisement the device was found by; null for a device found otherwise. */
    public ScanDeviceBean getScanDeviceBean() { return scanDeviceBean; }
    /** The name the device advertised; null for a device found otherwise. */
    public String getDeviceName() { return scanDeviceBean == null ? null : scanDeviceBean.getName(); }
    public void setScanDeviceBean(ScanDeviceBean scanDeviceBean) { this.scanDeviceBean = scanDeviceBean; }
}
