// Stand-in for the maker's SDK install code of a scanned sub-device: its code, MAC and maker.
package com.calverex.smart.sdk.bean;

public class SubDevInstallBean {
    public String installcode;
    public String mac;
    public String manufaturer_info;
}
