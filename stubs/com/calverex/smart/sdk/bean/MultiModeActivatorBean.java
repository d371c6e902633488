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
    public final ScanDeviceBean scanDeviceBean;

    public MultiModeActivatorBean() {
        this(null);
    }

    public MultiModeActivatorBean(ScanDeviceBean scanDeviceBean) {
        this.scanDeviceBean = scanDeviceBean;
    }
}
