// Stand-in for the maker's SDK Bluetooth-then-Wi-Fi pairing request.
package com.calverex.smart.sdk.bean;

import com.calverex.smart.android.ble.api.ScanDeviceBean;

public class MultiModeActivatorBean {
    public int deviceType;
    /** The paired device moved onto Wi-Fi (startWifiEnable). */
    public String devId;
    public String uuid;
    public String address;
    public String mac;
    public String ssid;
    public String pwd;
    public String token;
    public long homeId;
    /** Milliseconds. */
    public long timeout;
    /** Milliseconds the Bluetooth stage may take. */
    public long phase1Timeout;
    public String productId;
    /** The scanned device's advertised flags. */
    public int flag;
    /** A wired device's static address settings; null for an address it is handed. */
    public String ip;
    public String gateway;
    public String subnetMask;
    public String dns;
    /** Whether the device is paired over Bluetooth first (false: straight onto Wi-Fi). */
    public boolean bleActive;
    private java.util.Map<String, Object> extendsData;

    /** The pairing's extensions, passed through to the device. */
    public void setExtendsData(java.util.Map<String, Object> extendsData) { this.extendsData = extendsData; }
    public java.util.Map<String, Object> getExtendsData() { return extendsData; }
    public final ScanDeviceBean scanDeviceBean;

    public MultiModeActivatorBean() {
        this(null);
    }

    public MultiModeActivatorBean(ScanDeviceBean scanDeviceBean) {
        this.scanDeviceBean = scanDeviceBean;
    }
}
