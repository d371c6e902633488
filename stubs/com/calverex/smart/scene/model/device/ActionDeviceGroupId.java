// Stand-in for the scene SDK bean ActionDeviceGroupId: a device group an action can address.
package com.calverex.smart.scene.model.device;

import java.io.Serializable;

public class ActionDeviceGroupId implements Serializable {
    private java.util.Map<String, java.util.Map<String, String>> exts;

    /** Extra settings of infrared devices, by device id. */
    public java.util.Map<String, java.util.Map<String, String>> getExts() { return exts; }
    public void setExts(java.util.Map<String, java.util.Map<String, String>> exts) { this.exts = exts; }
}
