package com.calverex.smart.activator.scan.qrcode.constants;

/** Action names of the code parser that the scan page hands on under another name. */
public final class ScanConstant {
    public static final String DEVICE_NET_CONN_BIND_LINK = "device_net_conn_bind_link";

    private ScanConstant() {
    }
}
