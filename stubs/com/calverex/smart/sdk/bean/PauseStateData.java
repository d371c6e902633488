// Stand-in for the maker's SDK pause of a pairing at one stage: the device, the stage and its status.
package com.calverex.smart.sdk.bean;

public class PauseStateData {
    private String uuid;
    private int configStage;
    private int status;

    public String getUuid() { return uuid; }
    public int getConfigStage() { return configStage; }
    public int getStatus() { return status; }
}
