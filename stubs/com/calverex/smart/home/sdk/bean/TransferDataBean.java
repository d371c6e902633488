// Stand-in for the maker's SDK: data a device sends on the transfer channel.
package com.calverex.smart.home.sdk.bean;

public class TransferDataBean {
    private String devId;
    private byte[] data;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
