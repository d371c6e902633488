// Stand-in for the maker's BLE SDK: a beacon command (command, group, device and MAC) sent to a
// device.
package com.calverex.smart.android.ble.api;

public class BeaconAuthBean {
    private int cmd;
    private int group;
    private String devId;
    private String mac;

    public void setCmd(int cmd) { this.cmd = cmd; }

    public void setGroup(int group) { this.group = group; }

    public void setDevId(String devId) { this.devId = devId; }

    public void setMac(String mac) { this.mac = mac; }
}
