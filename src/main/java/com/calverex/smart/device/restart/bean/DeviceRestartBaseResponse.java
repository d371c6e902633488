package com.calverex.smart.device.restart.bean;

/** A device's answer to a "dev_reboot" request: the request id it answers, its result code and the request's kind. */
public class DeviceRestartBaseResponse {
    private String rId;
    private int retCode;
    private String rebootType;

    public String getRId() { return rId; }

    public void setRId(String rId) { this.rId = rId; }

    public int getRetCode() { return retCode; }

    public void setRetCode(int retCode) { this.retCode = retCode; }

    public String getRebootType() { return rebootType; }

    public void setRebootType(String rebootType) { this.rebootType = rebootType; }
}
