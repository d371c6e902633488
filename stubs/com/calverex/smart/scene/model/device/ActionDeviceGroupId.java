// Stand-in for the scene SDK bean ActionDeviceGroupId: a device group an action can address.
package com.calverex.smart.scene.model.device;

import java.io.Serializable;

public class ActionDeviceGroupId implements Serializable {
    private java.util.Map<String, java.util.Map<String, String>> exts;

    /** Extra settings of infrared devices, by device id. */
    public java.util.Map<String, java.util.Map<String, String>> getExts() { return exts; }
    public void setExts(java.util.Map<String, java.util.Map<String, String>> exts) { this.exts = exts; }
    private java.util.List<String> devOptionList = new java.util.ArrayList<>();
    /** The ids of the devices an action can address. */
    public java.util.List<String> getDevOptionList() { return devOptionList; }
    public void setDevOptionList(java.util.List<String> devOptionList) { this.devOptionList = devOptionList; }
}
