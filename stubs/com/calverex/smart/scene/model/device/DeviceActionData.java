// Stand-in for the scene SDK bean DeviceActionData: one data point of a device function an action can set.
package com.calverex.smart.scene.model.device;

import java.io.Serializable;

public class DeviceActionData implements Serializable {
    private int dpId;
    private String dpCode;

    public int getDpId() { return dpId; }
    public void setDpId(int dpId) { this.dpId = dpId; }
    public String getDpCode() { return dpCode; }
    public void setDpCode(String dpCode) { this.dpCode = dpCode; }
}
