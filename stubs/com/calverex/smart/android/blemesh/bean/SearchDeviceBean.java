// Stand-in for the maker's SDK: a Bluetooth mesh device as its advertisement describes it.
package com.calverex.smart.android.blemesh.bean;

public class SearchDeviceBean {
    private String mac;

    public String getMac() { return mac; }
    public void setMac(String mac) { this.mac = mac; }
    public String getMacAdress() { return mac; }

    private int meshAddress;

    public int getMeshAddress() { return meshAddress; }
    public void setMeshAddress(int meshAddress) { this.meshAddress = meshAddress; }
}
