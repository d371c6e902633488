// Stand-in for the scene SDK bean DeviceActionData: one data point of a device function an action can set.
package com.calverex.smart.scene.model.device;

import java.io.Serializable;

public class DeviceActionData implements Serializable {
}
