// Stands in for the AI stream SDK's business config of a session: its code and data channels.
package com.calverex.smart.android.aistream.bean;

public class BizConfig {
    public final String bizCode;
    public final String[] sendData;
    public final String[] revData;

    public BizConfig(String bizCode, String[] sendData, String[] revData) {
        this.bizCode = bizCode;
        this.sendData = sendData;
        this.revData = revData;
    }
}
