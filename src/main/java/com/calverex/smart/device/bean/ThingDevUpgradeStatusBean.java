/*
 * Holds one device's upgrade state as plain mutable fields, each read and written through its own
 * getter and setter with no checks. The ints start at 0 and the strings at null until set, so a
 * fresh instance reads as status 0 and progress 0 with no error.
 */
package com.calverex.smart.device.bean;

/**
 * A device's upgrade as it runs: its status, the firmware type and the progress in percent.
 */
public class ThingDevUpgradeStatusBean {
    private String devId;
    private int status;
    private int firmwareType;
    private int progress;
    private String errorCode;
    private String errorMsg;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getFirmwareType() {
        return firmwareType;
    }

    public void setFirmwareType(int firmwareType) {
        this.firmwareType = firmwareType;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Any int is accepted here; nothing in this class holds progress to 0..100.
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }
}
