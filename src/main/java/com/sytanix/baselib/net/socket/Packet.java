package com.sytanix.baselib.net.socket;

/**
 * One message of the socket connection: its text, sent and read as bytes by PacketHelper.
 */
public class Packet {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
