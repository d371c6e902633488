// Stand-in for the maker's pairing SDK: a device found by discovery, as the scan reports it.
package com.calverex.smart.activator.core.kit.bean;

import com.calverex.smart.activator.core.kit.constant.ThingDeviceBlueActiveTypeEnum;
import com.calverex.smart.android.ble.api.ScanDeviceBean;

public class ThingDiscoverDeviceData {
    private ScanDeviceBean scanDeviceBean;

    /** The Bluetooth advertisement the device was found by; null for a device found otherwise. */
    public ScanDeviceBean getScanDeviceBean() { return scanDeviceBean; }
    /** The name the device advertised; null for a device found otherwise. */
    public String getDeviceName() { return scanDeviceBean == null ? null : scanDeviceBean.getName(); }
    public void setScanDeviceBean(ScanDeviceBean scanDeviceBean) { this.scanDeviceBean = scanDeviceBean; }

    private String uniqueId;
    private String deviceIcon;
    private boolean isSupport5G;
    private boolean isIpcDevice;
    private int bindLevel;
    private boolean supportProductReplace;
    private String priorProductId;
    private ThingDeviceBlueActiveTypeEnum deviceType;

    /** The id the device is known by in a scan (its uuid or mac). */
    public String getUniqueId() { return uniqueId; }
    public void setUniqueId(String uniqueId) { this.uniqueId = uniqueId; }
    public String getDeviceIcon() { return deviceIcon; }
    public void setDeviceIcon(String deviceIcon) { this.deviceIcon = deviceIcon; }
    public boolean isSupport5G() { return isSupport5G; }
    public void setSupport5G(boolean support5G) { this.isSupport5G = support5G; }
    public boolean isIpcDevice() { return isIpcDevice; }
    public void setIpcDevice(boolean ipcDevice) { this.isIpcDevice = ipcDevice; }
    public int getBindLevel() { return bindLevel; }
    public void setBindLevel(int bindLevel) { this.bindLevel = bindLevel; }
    public boolean getSupportProductReplace() { return supportProductReplace; }
    public void setSupportProductReplace(boolean supportProductReplace) { this.supportProductReplace = supportProductReplace; }
    public String getPriorProductId() { return priorProductId; }
    public void setPriorProductId(String priorProductId) { this.priorProductId = priorProductId; }
    /** How the device pairs over Bluetooth, as its advertisement tells. */
    public ThingDeviceBlueActiveTypeEnum getDeviceType() { return deviceType; }
    public void setDeviceType(ThingDeviceBlueActiveTypeEnum deviceType) { this.deviceType = deviceType; }
}
